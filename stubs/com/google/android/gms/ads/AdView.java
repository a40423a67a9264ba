// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner's place in a layout; it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing here, whereas the SDK loads and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
