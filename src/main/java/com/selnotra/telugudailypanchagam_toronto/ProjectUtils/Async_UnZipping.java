/*
 * Extracts a zip archive into a target directory on a background thread, then reports back on the
 * main thread. Constructing an instance does the work: the constructor stores the archive, target
 * and listener, creates a main-looper Handler and starts extraction at once. Each entry's
 * canonical path is checked against the target directory, and any entry that resolves outside it
 * is skipped. A failure on one entry is printed and the loop moves on to the next. After the loop
 * ends, even if opening the archive failed, the main thread sets the downloaded preference,
 * notifies the listener and deletes the archive.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.os.Handler;
import android.os.Looper;

import com.selnotra.telugudailypanchagam_toronto.app_interfaces.IDownloadInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Async_UnZipping {
    /**
     * Read buffer of 6144 bytes, reused for every entry.
     */
    private static final int BUFFER_SIZE = 1024 * 6;
    File zipFile;
    File targetDir;
    Handler handler;
    private final IDownloadInterface downloadInterface;

    public Async_UnZipping(File zipFile, File targetDirectory, IDownloadInterface downloadInterface) {
        this.zipFile = zipFile;
        this.targetDir = targetDirectory;
        this.downloadInterface = downloadInterface;
        // Bound to the main looper so the completion block below runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        unzip();
    }

    private void unzip() {
        // A new single-thread executor per instance. The shutdown at the end still lets the queued
        // task finish before the thread exits.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try (FileInputStream fis = new FileInputStream(zipFile);
                 BufferedInputStream bis = new BufferedInputStream(fis);
                 ZipInputStream zis = new ZipInputStream(bis)) {

                byte[] buffer = new byte[BUFFER_SIZE];
                ZipEntry zipEntry;
                while ((zipEntry = zis.getNextEntry()) != null) {
                    try {
                        File destFile = new File(targetDir, zipEntry.getName());
                        String destDirPath = destFile.getCanonicalPath();
                        String targetDirPath = targetDir.getCanonicalPath();
                        // Entry "../x" under target "/d/p" resolves to "/d/x". That path neither
                        // equals the target nor starts with "/d/p/", so it is rejected. The
                        // appended separator stops a sibling such as "/d/p2" from passing the
                        // prefix test.
                        if(!destDirPath.equals(targetDirPath) && !destDirPath.startsWith(targetDirPath + File.separator)) {
                            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", destDirPath));
                        }
                        // A directory entry creates itself, and a file entry creates its parent,
                        // so parents need not appear in the archive before their files.
                        File parent = zipEntry.isDirectory() ? destFile : destFile.getParentFile().getCanonicalFile();
                        if (!parent.isDirectory() && !parent.mkdirs()) {
                            throw new FileNotFoundException("Failed to ensure directory: " + parent.getAbsolutePath());
                        }
                        if (zipEntry.isDirectory()) {
                            continue;
                        }
                        try (FileOutputStream fos = new FileOutputStream(destFile)) {
                            int count;
                            // read returns -1 at the end of the current entry, not the whole
                            // archive, so this copies exactly one entry.
                            while ((count = zis.read(buffer)) != -1) {
                                fos.write(buffer, 0, count);
                            }
                        }
                    } catch (Exception e) {
                        // The exception is caught inside the loop, so a bad entry is skipped and
                        // the remaining entries are still extracted.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Post the result back to the main thread
            handler.post(() -> {
                // Update UI on the main thread
                AppPreferences.updateSharedPreference(ProjectMethods.isfileDownloaded, true);
                // The preference is set to true before the listener runs, so the listener already
                // sees the download as complete.
                if (downloadInterface != null) {
                    downloadInterface.afterZipFileDownload();
                }
                // The archive is deleted only after the listener has returned, and all of this
                // runs on the main thread.
                ProjectMethods.deleteFile(zipFile);
            });
        });
        executor.shutdown();
    }
}
