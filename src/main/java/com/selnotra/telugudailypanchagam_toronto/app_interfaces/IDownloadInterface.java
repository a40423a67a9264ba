/*
 * Callbacks for download progress updates and for a finished zip download.
 */
package com.selnotra.telugudailypanchagam_toronto.app_interfaces;

public interface IDownloadInterface {

    void updateDownloadProgress();
    void afterZipFileDownload();

}
