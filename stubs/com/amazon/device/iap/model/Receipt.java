/* Stand-in for Amazon's in-app purchasing service: the receipt of one purchase. */
package com.amazon.device.iap.model;

public final class Receipt {
    private final String mSku;

    public Receipt(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String toJSON() {
        return "{\"sku\":\"" + mSku + "\"}";
    }
}
