/* Stand-in for Google Play's in-app billing helper: one purchase; state 0 is purchased. */
package com.example.android.trivialdrivesample.util;

public class Purchase {
    private final String mSku;
    private final int mPurchaseState;

    /**
     * The helper's constructor parses the purchase JSON instead.
     */
    public Purchase(String sku, int purchaseState) {
        mSku = sku;
        mPurchaseState = purchaseState;
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String toString() {
        return "Purchase: " + mSku + " state " + mPurchaseState;
    }
}
