// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or shown.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
