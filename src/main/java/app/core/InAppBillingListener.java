/*
 * Keeps a screen's activity so that initBilling can later build a PurchaseInfo from it; each
 * further call to initBilling replaces the earlier instance.
 */
package app.core;

import android.app.Activity;

import app.billing.PurchaseInfo;

/**
 * Holds the screen's billing client. initBilling must run before getBilling is used.
 */
public class InAppBillingListener {

    public Activity activity;
    public PurchaseInfo billing;

    public InAppBillingListener(Activity activity) {
        this.activity = activity;
    }

    public void initBilling() {
        billing = new PurchaseInfo(activity);
    }

    public PurchaseInfo getBilling() {
        return billing;
    }
}
