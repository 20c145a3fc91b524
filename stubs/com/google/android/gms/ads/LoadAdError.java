/*
 * Stand-in for Google Mobile Ads' LoadAdError (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public class LoadAdError {

    public String getMessage() {
        // This stub always returns this fixed text, not the error's real message.
        return "No fill.";
    }
}
