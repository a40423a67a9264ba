/*
 * Holds one link string.
 */
package com.selnotra.telugudailypanchagam_toronto.data;

public class Links {

    public String link;

}
