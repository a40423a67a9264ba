/*
 * Application subclass with multidex support, run once at process start. It stores the application
 * context and itself in static fields for global access. It then initializes the Mobile Ads SDK
 * with an empty completion callback and creates an AppOpenManager. Both static getters return null
 * until onCreate has run.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends MultiDexApplication {
    private static Context context;
    private static MyApplication mInstance;
    private static AppOpenManager appOpenManager;
    public static Context getGlobalContext(){
        return MyApplication.context;
    }
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {

        MyApplication.context = getApplicationContext();
        mInstance = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
        super.onCreate();
    }

}
