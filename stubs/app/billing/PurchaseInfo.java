/*
 * Stand-in for the billing client (no store is rebuilt here). It answers unpaid: nothing is
 * purchased, billing is never initialized and purchase() buys nothing. Only a test's own call to
 * setPurchasedForTest may mark a product as bought.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PurchaseInfo {

    private static final Set<String> purchasedForTest = new HashSet<>();

    public PurchaseInfo(Context context) {
    }

    public boolean isInitialized() {
        return false;
    }

    public boolean isPurchased(String productId) {
        return purchasedForTest.contains(productId);
    }

    public boolean purchase(Activity activity, String productId) {
        return false;
    }

    /** For tests only. */
    public static void setPurchasedForTest(String productId, boolean purchased) {
        if (purchased) {
            purchasedForTest.add(productId);
        } else {
            purchasedForTest.remove(productId);
        }
    }
}
