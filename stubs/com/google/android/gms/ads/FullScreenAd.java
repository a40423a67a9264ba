// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the interstitial and app-open ads share: a load answers on the main thread, a show is over at once. */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    protected static <AdT> void deliver(AdT ad, AdLoadCallback<AdT> loadCallback) {
        // The load always succeeds here, whereas the SDK may call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Reports the ad shown, then dismissed: there is no ad to see. */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
