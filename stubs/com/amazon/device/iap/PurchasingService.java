/*
 * Stand-in for Amazon's in-app purchasing service, so the app runs with no Appstore on the device.
 * User data and product data succeed with every SKU available, purchase updates succeed with no
 * receipt, and a purchase FAILS (unpaid). Only a test's own call to setPaid(sku, true) marks a SKU paid:
 * its purchase then succeeds with a receipt for it. Answers reach the registered listener later,
 * posted on the main looper, as the service's answers do.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.HashSet;
import java.util.Set;

public final class PurchasingService {
    public static final boolean IS_SANDBOX_MODE = true;

    private static final Set<String> sPaid = new HashSet<String>();
    private static final UserData USER = new UserData("local-user", "US");
    private static PurchasingListener sListener;

    private PurchasingService() {
    }

    /** For tests only: whether the service answers that this SKU is paid for. */
    public static void setPaid(String sku, boolean paid) {
        if (paid) {
            sPaid.add(sku);
        } else {
            sPaid.remove(sku);
        }
    }

    public static void registerListener(Context context, PurchasingListener listener) {
        sListener = listener;
    }

    public static RequestId getUserData() {
        final RequestId id = new RequestId();
        post(new Runnable() {
            public void run() {
                sListener.onUserDataResponse(new UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL, USER));
            }
        });
        return id;
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        final RequestId id = new RequestId();
        post(new Runnable() {
            public void run() {
                sListener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id, PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER));
            }
        });
        return id;
    }

    public static RequestId getProductData(Set<String> skus) {
        final RequestId id = new RequestId();
        post(new Runnable() {
            public void run() {
                // The empty set makes every SKU available, but no product details are given,
                // unlike the service, whose answer also maps each SKU to its product.
                sListener.onProductDataResponse(new ProductDataResponse(id, ProductDataResponse.RequestStatus.SUCCESSFUL, new HashSet<String>()));
            }
        });
        return id;
    }

    public static RequestId purchase(final String sku) {
        final RequestId id = new RequestId();
        post(new Runnable() {
            public void run() {
                boolean paid = sPaid.contains(sku);
                sListener.onPurchaseResponse(new PurchaseResponse(id, USER,
                        paid ? PurchaseResponse.RequestStatus.SUCCESSFUL : PurchaseResponse.RequestStatus.FAILED,
                        paid ? new Receipt(sku) : null));
            }
        });
        return id;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
