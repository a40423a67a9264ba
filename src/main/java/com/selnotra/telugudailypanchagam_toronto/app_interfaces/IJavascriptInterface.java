package com.selnotra.telugudailypanchagam_toronto.app_interfaces;

public interface IJavascriptInterface {

    void updateDownloadProgress();
    /**
     * Called once the zip download has finished.
     */
    void afterZipFileDownload();

}
