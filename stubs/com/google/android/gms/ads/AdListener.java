/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

/**
 * None of the real listener's callbacks exist here.
 */
public abstract class AdListener {
}
