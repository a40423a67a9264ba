/*
 * Shows the splash layout with the action bar hidden, then after SPLASH_TIME_OUT milliseconds
 * opens MainActivity and finishes itself.
 */
package com.selnotra.telugudailypanchagam_toronto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.ProjectMethods;
import com.selnotra.telugudailypanchagam_toronto.R;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds, so the splash stays up for one second.
     */
    private static final int SPLASH_TIME_OUT = 1000;
    private final String[] urlsArray = {};

    public void encryptUrls() {
        if (urlsArray.length > 0) {
            for (int i = 0; i < urlsArray.length; i++) {
                ProjectMethods.encryptMessage(urlsArray[i]);
            }
        }
    }

    public void launchHomeScreen() {
        Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splashscreen);

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // The no-argument Handler posts to the looper of the thread running onCreate, so
            // launchHomeScreen runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchHomeScreen();
                }
            }, SPLASH_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
