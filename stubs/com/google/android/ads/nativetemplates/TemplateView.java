/*
 * Stand-in for the Google Mobile Ads native template view (the ad service is not rebuilt here):
 * a plain, empty frame; no native ad ever reaches it.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub ignores the ad, unlike the real template, which shows it.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
