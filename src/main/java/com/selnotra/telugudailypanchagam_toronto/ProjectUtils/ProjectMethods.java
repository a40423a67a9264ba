/*
 * Static helpers shared across the app. They cover locating and creating the main storage
 * directory, AES decryption of stored URLs, file existence checks, deletion and renaming, and
 * permission and connectivity checks. They also cover date formatting, zero padding, one shared
 * progress dialog and Gson conversion of JSON into objects. The class also holds mutable static
 * state that other classes read and write, such as downloadProgress, and preference key names.
 * Many helpers catch exceptions, print them and return a default ("", false or null) instead of
 * throwing.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.scottyab.aescrypt.AESCrypt;
import com.selnotra.telugudailypanchagam_toronto.R;

import java.io.File;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ProjectMethods {
    /**
     * Combined progress, written by the download task as downloadindex*100 plus the current
     * percent.
     */
    public static int downloadProgress = 0;
    public static boolean IsShowFullscreenAdd = true;
    public static int addsCount = 0;
    public static ProgressDialog progressDialog;
    public static int yearSelected = 1;
    /**
     * SharedPreferences key: false while a download is pending, true once extraction has finished.
     */
    public static final String isfileDownloaded = "isfileDownloaded";
    public static final String versionNumber = "VersionNumber";

    /**
     * Builds the canonical files directory plus the subfolder named in string resources. It
     * returns "" if resolving the canonical path fails.
     */
    public static String getMainDirectoryPath(Context context) {
        String directoryPath = "";
        try {
            directoryPath = new File(context.getFilesDir().getCanonicalFile().getCanonicalPath()
                    + File.separator + context.getResources().getString(R.string.filePathSaved)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directoryPath;
    }

    /**
     * Returns true when the directory already exists or was just created, and false if creation or
     * path resolution fails.
     */
    public static boolean createMainDirectory(Context context) {
        boolean isDirectoryExists = true;
        try {
            File directory = new File(getMainDirectoryPath(context));
            isDirectoryExists = directory.exists();
            if (!isDirectoryExists) {
                isDirectoryExists = directory.mkdirs();
            }
        } catch (Exception e) {
            isDirectoryExists = false;
            e.printStackTrace();
        }

        return isDirectoryExists;
    }

    /**
     * The encrypted text is only logged, not returned.
     */
    public static void encryptMessage(String textToEncrypt) {
        String encryptedMsg = "";
        try {
            encryptedMsg = AESCrypt.encrypt(
                    "password", textToEncrypt);
            Log.e("Encrypted URL : ", encryptedMsg);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when decryption fails, so callers must treat an empty result as failure.
     */
    public static String decryptMessage(String textToDecrypt) {
        String resultData = "";
        try {
            resultData = AESCrypt.decrypt("password",
                    textToDecrypt);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * Returns false both when the file is missing and when the check throws.
     */
    public static boolean isFileExists(String fileName, Context context) {
        boolean isFile = false;
        try {
            isFile = new File(getMainDirectoryPath(context), fileName).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFile;
    }

    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers;
        headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Only the missing permissions are requested, with request code 100. A false result means a
     * request was issued and its answer will arrive in the activity's permission callback.
     */
    public static boolean checkPermissions(final AppCompatActivity activity, String[] permissions) {
        boolean grantedAll = true;
        try {
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                int result = ContextCompat.checkSelfPermission(activity, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
                grantedAll = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grantedAll;
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network.
     */
    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnection = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null)
                haveConnection = networkInfo.isConnected();
        }
        return haveConnection;
    }

    public static boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    // The recursive call runs before "&& deletedAll", so one failed child does not
                    // stop the remaining deletions. Children go first because a directory must be
                    // empty before it can be deleted.
                    deletedAll = deleteFile(child) && deletedAll;
                }
                deletedAll = file.delete() && deletedAll;
            } else if (file.isFile()) {
                deletedAll = file.delete() && deletedAll;
            }
        } else {
            // A path that does not exist counts as a failed delete.
            deletedAll = false;
        }
        return deletedAll;
    }

    /**
     * Formats the current local date as year-month-day with dashes, or returns null if formatting
     * throws.
     */
    public static String GetCurrentDateYearFirst() {
        String currentDate = null;
        try {
            // Current date time
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    public static int GetCurrentYear() {
        String year = "";
        try {
            // Current date time
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            year = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If formatting failed, year is still "", and parseInt throws NumberFormatException here.
        return Integer.parseInt(year);
    }

    /**
     * numberOfZeros acts as the target width. For ("7", 3) the first pass gives "07" and the
     * second "007", and the third adds nothing because the length is no longer below 3. Longer
     * values are returned unchanged.
     */
    public static String SetZerosBeforeInteger(String valueToAdd, int numberOfZeros) {
        int count = 1;
        try {
            while (count <= numberOfZeros) {
                if (valueToAdd.length() < numberOfZeros) {
                    valueToAdd = "0" + valueToAdd;
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueToAdd;
    }

    public static void createProgress(Context context) {
        try {
            // Any earlier dialog is dismissed first, so only one shared instance is ever on
            // screen. This one cannot be closed by the back key or by touching outside it.
            closeProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    return false;
                }
            });
            if (progressDialog != null)
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeProgress() {
        if (progressDialog != null) {
            // The static reference is kept after dismissal, so a later call dismisses the same
            // dialog again.
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    /**
     * Returns the internet, network-state and Wi-Fi-state permissions for use with
     * checkPermissions.
     */
    public static String[] getRuntimePermissionsList() {
        ArrayList<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.INTERNET);
        permissionsList.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissionsList.add(Manifest.permission.ACCESS_WIFI_STATE);
        return permissionsList.toArray(new String[permissionsList.size()]);
    }

    /**
     * Deletes a tree depth-first and reports no result. When given a plain file, it deletes just
     * that file.
     */
    public static void deleteFilesRecursive(File aStartingDir) {
        if (aStartingDir.isDirectory()) {
            String[] children = aStartingDir.list();
            for (int i = 0; i < children.length; i++) {
                File temp = new File(aStartingDir, children[i]);
                if (temp.isDirectory()) {
                    deleteFilesRecursive(temp);
                } else {
                    temp.delete();
                }
            }
        }
        aStartingDir.delete();
    }

    public static boolean renameFolder(File file, String newName) {
        // Renames within the same parent directory and returns the renameTo result.
        File target = new File(file.getParent(), newName);
        return file.renameTo(target);
    }

    public static void hideFile(File file) {
        // Hides the file by adding a dot prefix in the same directory; the result of renameTo is
        // ignored.
        File hiddenFile = new File(file.getParent(), "." + file.getName());
        file.renameTo(hiddenFile);
    }

    public static <T> T getObjectFromJSonObject(JSONObject jsonObject, T objectToReadIn) {
        Gson gson = new Gson();
        try {
            // The argument doubles as the target type: it is cast to Type, and Gson's parsed
            // result replaces it. Any parse or cast failure yields null.
            objectToReadIn = gson.fromJson(jsonObject.toString(), (Type) objectToReadIn);
        } catch (Exception e) {
            e.printStackTrace();
            objectToReadIn = null;
        }
        return objectToReadIn;
    }
}
