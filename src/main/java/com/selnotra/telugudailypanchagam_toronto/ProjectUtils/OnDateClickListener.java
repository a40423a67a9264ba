/*
 * Callback interface that receives a clicked date as a string.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

public interface OnDateClickListener {
    public void OnDateClick(String date);
}
