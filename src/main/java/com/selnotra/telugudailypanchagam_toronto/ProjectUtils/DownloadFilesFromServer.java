/*
 * Downloads one file, whose URL is held in encrypted form, into the app's main directory and
 * passes it to Async_UnZipping for extraction. The constructor takes the local file name from the
 * URL text after its last slash and starts immediately. If a file of that name already exists, the
 * listener is notified and nothing is fetched. Otherwise the downloaded preference is cleared and
 * an AsyncTask decrypts the URL and streams the body to disk. While it runs, it writes progress
 * into ProjectMethods.downloadProgress offset by 100 per download index. On success it starts
 * extraction, which later sets the preference and notifies the listener.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selnotra.telugudailypanchagam_toronto.app_interfaces.IDownloadInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFilesFromServer {
    private String downloadFileName = "";
    private String urlDownload = "";
    private int downloadindex = 0;
    private final Context context;
    private final IDownloadInterface downloadInterface;
    public DownloadFilesFromServer(Context context, String url, IDownloadInterface downloadInterface, int index) {
        this.context = context;
        this.downloadInterface = downloadInterface;
        if (url.contains("/")) {
            // lastIndexOf keeps the slash, so "a/b/data.zip" gives "/data.zip". new File(dir,
            // "/data.zip") still resolves inside dir.
            this.downloadFileName = url.substring(url.lastIndexOf('/'));
        } else {
            this.downloadFileName = url;
        }
        this.urlDownload = url;
        this.downloadindex = index;
        DownloadFile();
    }

    private void DownloadFile() {
        if (ProjectMethods.isFileExists(downloadFileName, context)) {
            if (downloadInterface != null) {
                downloadInterface.afterZipFileDownload();
            }
        } else {
            // Cleared before the task starts; Async_UnZipping sets it back to true once extraction
            // finishes.
            AppPreferences.updateSharedPreference(ProjectMethods.isfileDownloaded, false);
            new DownloadingTask().execute();
        }
    }

    private class DownloadingTask extends AsyncTask<String, Integer, Boolean> {
        File directory = null;
        File outputFile = null;
        /**
         * Evaluated when the task object is created, on the thread that called the constructor.
         */
        String directoryPath = ProjectMethods.getMainDirectoryPath(context);
        int contentLength = 0;
        int lastProgress = 0;

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("WrongThread")
        @Override
        protected Boolean doInBackground(String... arg0) {
            boolean flag = false;
            // Existence is checked again here. If the file is present, the result stays false,
            // onPostExecute does nothing, and the listener is not called on this path.
            if (!ProjectMethods.isFileExists(downloadFileName, context)) {
                flag = true;
                directory = new File(directoryPath);
                if (!directory.exists()) directory.mkdirs();
                try {
                    // If decryption fails it returns "", new URL("") throws MalformedURLException,
                    // and the IOException handler below catches it.
                    URL url = new URL(ProjectMethods.decryptMessage(urlDownload));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // This first connection is used only to read the length, which is -1 when the
                    // server does not send one. The body is read from the second connection opened
                    // below.
                    contentLength = connection.getContentLength();
                    Log.e("URL", ProjectMethods.decryptMessage(urlDownload));
                    HttpURLConnection httpurlConnection = (HttpURLConnection) url.openConnection();
                    httpurlConnection.setRequestMethod("GET");
                    httpurlConnection.connect();
                    httpurlConnection.getResponseCode();
                    outputFile = new File(directory, downloadFileName);
                    if (!outputFile.exists())
                        outputFile.createNewFile();
                    try (FileOutputStream outPutStream = new FileOutputStream(outputFile);
                         InputStream inputStream = httpurlConnection
                            .getInputStream()) {

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count = 0;
                    // With contentLength 2000, after 500 bytes the published value is 500*100/2000
                    // = 25.
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;
                        outPutStream.write(data, 0, count);
                        // publishing the progress....
                        if (contentLength > 0) // only if total length is known
                            publishProgress((int) (total * 100 / contentLength));
                    }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is caught. Any partial file is removed and false is
                    // returned, so onPostExecute skips extraction.
                    flag = false;
                    if (outputFile != null)
                        outputFile.delete();
                }
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                try {
                    File filePath = new File(ProjectMethods.getMainDirectoryPath(context) + File.separator + downloadFileName);
                    File targetDir = new File(ProjectMethods.getMainDirectoryPath(context));
                    // Extraction starts only when the downloaded file is actually present at the
                    // expected path.
                    if (filePath.exists()) {
                        new Async_UnZipping(filePath, targetDir, downloadInterface);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Repeated percentages are filtered out. With downloadindex 2 and progress 24,
            // lastProgress becomes 25 and downloadProgress becomes 225.
            if (progress[0] + 1 > lastProgress) {
                if (progress[0] + 1 != lastProgress) {
                    lastProgress = progress[0] + 1;
                    if (downloadInterface != null) {
                        ProjectMethods.downloadProgress = lastProgress + (downloadindex * 100);
                        downloadInterface.updateDownloadProgress();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task removes whatever part of the file was written.
            if (outputFile != null) {
                outputFile.delete();
            }
        }
    }
}
