/*
 * Stand-in for Google Mobile Ads' MediaContent (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
