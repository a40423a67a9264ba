/*
 * Provides a network connectivity check plus two conversions between playback time in milliseconds
 * and a 0 to 100 progress percentage. Both conversions truncate to whole seconds.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilities {

    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnection = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null)
                haveConnection = networkInfo.isConnected();
        }
        return haveConnection;
    }

    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage;

        // For 45500 ms of 180000 ms, this gives 45 s of 180 s, which is 25. A total under 1000 ms
        // makes totalSeconds 0, so the result is 0 (NaN) or Integer.MAX_VALUE (infinity).
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double)currentSeconds / totalSeconds) * 100);

        // return percentage
        return percentage.intValue();
    }

    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration;
        totalDuration = totalDuration / 1000;
        // Progress 25 of 180000 ms gives 25% of 180 s, which is 45 s, returned as 45000 ms.
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
