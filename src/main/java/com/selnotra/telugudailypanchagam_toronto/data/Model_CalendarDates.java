/*
 * One calendar cell: the day text shown, the value passed on click, and the current-date flag.
 */
package com.selnotra.telugudailypanchagam_toronto.data;

public class Model_CalendarDates {

    public String DateValue;         // display actual date
    public String CurrentDate;       // Current date
    public String DateForValues;
    public boolean IsCurrentDate = false;

}
