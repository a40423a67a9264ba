/*
 * Callback fired once files have been deleted.
 */
package com.selnotra.telugudailypanchagam_toronto.app_interfaces;

public interface IAfterDeleteFilesInterface {

    void FileDeleted();
}
