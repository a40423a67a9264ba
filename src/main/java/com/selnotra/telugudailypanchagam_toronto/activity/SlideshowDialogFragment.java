/*
 * Shows one image file full screen with pinch-zoom, a banner ad and an interstitial ad that may
 * appear when the viewer is closed. onCreate sets up the window and views, wires the close button,
 * loads the image when the file exists, then starts the banner load and an interstitial preload.
 * The close handler counts closes on ProjectMethods.addsCount and on every second close shows the
 * preloaded interstitial if one has arrived. fullScreenAdsClose is filled asynchronously by
 * loadAdsClose, and the ad's own callbacks then finish the activity.
 */
package com.selnotra.telugudailypanchagam_toronto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.ProjectMethods;
import com.selnotra.telugudailypanchagam_toronto.R;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SlideshowDialogFragment extends Activity {
    ImageView slideImageView;
    ImageButton closeButton;
    /**
     * Attaches zoom and pan gestures to slideImageView; it is created before the image is set, so
     * update() is called once the image is in place.
     */
    private PhotoViewAttacher photoViewAttacher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // Window features must be requested before setContentView, otherwise Android throws,
            // so this runs first.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_image_slider);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FLAG_SECURE keeps the window out of screenshots and shows it blank in the
            // recent-apps list.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            slideImageView =  findViewById(R.id.Id_ImageView);
            closeButton = findViewById(R.id.id_close);
            photoViewAttacher = new PhotoViewAttacher(slideImageView);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter lives on ProjectMethods, so it carries over between openings of
                    // this viewer: the first close sets it to 1 and just finishes, and the second
                    // reaches 2, resets to 0 and tries the ad.
                    ProjectMethods.addsCount++;
                    if (ProjectMethods.addsCount == 2) {
                        ProjectMethods.addsCount = 0;
                        if (fullScreenAdsClose != null) {
                            // finish() is not called here; the activity closes from
                            // onAdDismissedFullScreenContent, or onAdFailedToShowFullScreenContent.
                            fullScreenAdsClose.show(SlideshowDialogFragment.this);

                        } else {
                            // The counter was already reset above, so when no ad was ready this
                            // chance is lost and the next try comes two closes later.
                            loadAdsClose();
                            finish();
                        }
                    } else {
                        loadAdsClose();
                        finish();
                    }
                }
            });

            // FilePath is relative: the same value is checked by isFileExists and then resolved
            // against getMainDirectoryPath.
            String url = getIntent().getExtras().getString("FilePath");

            // When the file is absent the image view stays empty, but the banner and interstitial
            // loads still run.
            if (ProjectMethods.isFileExists(url, this)) {

                slideImageView.setImageURI(
                        Uri.fromFile(new File(
                                ProjectMethods.getMainDirectoryPath(this), url)));

            }

            // Recomputes the attacher's zoom bounds for the image just set.
            photoViewAttacher.update();
            loadBannerAdd();
            loadAdsClose();
        }catch (Exception e)
        {
            // Any failure during setup is only logged; the activity stays open with whatever had
            // been set up by then.
            e.printStackTrace();
        }
    }

    private AdView mAdView;

    @SuppressLint("MissingPermission")
    private void loadBannerAdd() {

        // The empty listener means the ad request below does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }

    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed or fails to show;
     * the close handler reads it to decide between showing and finishing.
     */
    private InterstitialAd fullScreenAdsClose;


    /**
     * Each call starts a new load, and a later success overwrites the stored ad.
     */
    private void loadAdsClose() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads run asynchronously, so fullScreenAdsClose stays null until onAdLoaded, and a
        // close before then just finishes.
        InterstitialAd.load(this, getResources().getString(R.string.FullscreenId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The fullScreenAdsClose reference will be null until
                        // an ad is loaded.
                        fullScreenAdsClose = interstitialAd;
                        Log.e("FullScreen Ad", "onAdLoaded");
                        // The callback is attached at load time so that whichever way the shown ad
                        // ends, the activity still finishes.
                        fullScreenAdsClose.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                fullScreenAdsClose = null;
                                Log.d("TAG", "The ad was dismissed.");
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                fullScreenAdsClose = null;
                                Log.d("TAG", "The ad failed to show.");
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load is only logged and fullScreenAdsClose is left as it was.
                        Log.e("FullScreen Ad", loadAdError.toString());
                    }
                });
    }

}
