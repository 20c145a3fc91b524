/*
 * Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt here): a plain,
 * banner-sized, empty frame. loadAd never delivers an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub fixes the height at 50dp, while the real view sizes itself to its ad.
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
    }
}
