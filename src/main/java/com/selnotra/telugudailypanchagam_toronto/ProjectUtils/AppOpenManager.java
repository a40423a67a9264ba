/*
 * Keeps one loaded app-open ad and shows it when the app moves from no started activity to one.
 * The constructor registers for every activity's lifecycle callbacks and starts the first load,
 * and each dismissal starts the next load. A started-activity counter, raised in onActivityStarted
 * and lowered in onActivityStopped, tells when the app returns to the foreground.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selnotra.telugudailypanchagam_toronto.R;

/**
 * Shows an app-open ad when the app comes to the foreground, that is when its first activity
 * starts, and loads the next ad once one is dismissed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * Activities started and not yet stopped; 0 means none is visible.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(application, application.getString(R.string.AppOpenId), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load the field is null, so a foreground start shows
                        // nothing.
                        appOpenAd = null;
                    }
                });
    }

    private void showAd(Activity activity) {
        AppOpenAd ad = appOpenAd;
        // Cleared before showing, so a start while the ad is up finds no ad to show again.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next ad is requested only once this one is closed.
                fetchAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count: at 0 a first activity starts, the count becomes
        // 1 and the ad shows; a second activity starting over it sees 1 and shows none.
        if (startedActivities++ == 0 && appOpenAd != null) {
            showAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
