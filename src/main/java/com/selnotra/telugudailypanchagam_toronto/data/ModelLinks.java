/*
 * Pairs a version number with a list of Links entries.
 */
package com.selnotra.telugudailypanchagam_toronto.data;

import java.util.ArrayList;

public class ModelLinks {

    public String versionNumber;

    public ArrayList<Links> links;

}
