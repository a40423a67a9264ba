/*
 * Captures the current date at construction and checks whether a given day, month and year match
 * that captured date.
 */
package com.selnotra.telugudailypanchagam_toronto.data;

import java.util.Calendar;

public class MySelectedDays {

    Calendar calendar;
    int year;
    int month;
    int dayOfMonth;


    public MySelectedDays() {

        // The date is taken once, so IsCurrentDate compares against construction time, not call
        // time.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    }

    public boolean IsCurrentDate(String pday, int month, int year) {

        boolean CurrentDate = false;
        try {
            int currentYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0 for January, so callers must pass a zero-based month.
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (year == currentYear && month == currentMonth) {
                // A non-numeric pday throws NumberFormatException, which the catch logs, and the
                // method returns false.
                if (Integer.parseInt(pday) == currentDay) {
                    CurrentDate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CurrentDate;
    }
}
