/*
 * Handles Amazon in-app purchase callbacks for a host activity, which is cast to PrincessActivity
 * if it is one and otherwise to SplashActivity. A product data response sets the host's
 * isBillingSucessful flag and records product availability in the "Princess" shared preferences. A
 * successful purchase hands its receipt to a SampleIapManager. An already-purchased item sends the
 * host down its purchased or skip path, and the other failures show a toast. User data and
 * purchase update responses are only logged.
 */
package syrino.amzoninapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import syrino.main.PrincessActivity;
import syrino.main.SplashActivity;

import java.util.HashSet;
import java.util.Set;

public class SamplePurchasingListener implements PurchasingListener {

    private static final String TAG = "SampleIAPConsumablesApp";
    /**
     * Availability value read once at construction; later writes in onProductDataResponse do not
     * change it, and it is null when nothing was stored yet.
     */
    private String isProductUpdated;

    private ProgressDialog pDialog;
    private Activity mActivity;
    private SampleIapManager iapManager;


    public SamplePurchasingListener(Activity activity, ProgressDialog pDialog) {
        this.mActivity = activity;
        this.pDialog = pDialog;
        // Receipts from successful purchases are passed to this manager, built on the same
        // activity.
        this.iapManager = new SampleIapManager(mActivity);

        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("Princess", Context.MODE_PRIVATE);
        isProductUpdated = sharedPreferences.getString(InAppUtility.IS_PRODUCT_UPDATED, null);


    }


    @Override
    public void onUserDataResponse(UserDataResponse response) {
        Log.d(TAG, "onGetUserDataResponse: requestId (" + response.getRequestId()
                + ") userIdRequestStatus: "
                + response.getRequestStatus() + ")");
        final UserDataResponse.RequestStatus status = response.getRequestStatus();


        // Each status is only logged; no user id or marketplace is stored.
        switch (status) {
            case SUCCESSFUL:

                Log.d(TAG, "onUserDataResponse: get user id (" + response.getUserData().getUserId()
                        + ", marketplace (" + response.getUserData().getMarketplace()
                        + ") ");

                break;

            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onUserDataResponse failed, status code is " + status);
                break;
        }
    }


    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse) {
        final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
        Log.d(TAG, "onProductDataResponse: RequestStatus (" + status + ")");
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("Princess", Context.MODE_PRIVATE);



        // One editor collects the write for either branch and is applied once after the switch.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (status) {
            case SUCCESSFUL:

                // The host's flag tells it whether product data loaded; with any host other than
                // these two activities the cast fails.
                if (mActivity instanceof PrincessActivity) {
                    ((PrincessActivity) mActivity).isBillingSucessful = true;
                } else {
                    ((SplashActivity) mActivity).isBillingSucessful = true;
                }

                // Availability is recorded as soon as the request succeeds, whatever the number of
                // unavailable SKUs.
                editor.putString(InAppUtility.IS_PRODUCT_UPDATED, InAppUtility.PRODUCTS_AVL);


                Log.d(TAG, "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");

                final Set<String> unavailableSkus = productDataResponse.getUnavailableSkus();
                Log.d(TAG, "onProductDataResponse: " + unavailableSkus.size() + " unavailable skus");
                break;

            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onProductDataResponse: failed, should retry request");

                if (mActivity instanceof PrincessActivity) {
                    ((PrincessActivity) mActivity).isBillingSucessful = false;
                } else {
                    ((SplashActivity) mActivity).isBillingSucessful = false;
                }

                editor.putString(InAppUtility.IS_PRODUCT_UPDATED, InAppUtility.PRODUCTS_NOT_AVL);

                break;
        }

        // apply writes in the background; for a status matched by no case the editor holds no
        // change.
        editor.apply();
    }


    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        Log.d(TAG, "onPurchaseUpdatesResponse: requestId (" + response.getRequestId()
                + ") purchaseUpdatesResponseStatus ("
                + response.getRequestStatus()
                + ") userId (" + response.getUserData().getUserId() + ")");
        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        // Successful updates match no case, so past purchases are not handled here.
        switch (status) {
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onProductDataResponse: failed, should retry request");
                break;
        }
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {
        final String requestId = response.getRequestId().toString();
        final String userId = response.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = response.getRequestStatus();
        Log.d(TAG, "onPurchaseResponse: requestId (" + requestId
                + ") userId ("
                + userId + ") purchaseRequestStatus ("
                + status + ")");

        // The receipt is used unchecked in the SUCCESSFUL case, while INVALID_SKU checks it for
        // null.
        final Receipt receipt = response.getReceipt();

        switch (status) {
            case SUCCESSFUL:

                Log.d(TAG, "onPurchaseResponse: receipt json:" + receipt.toJSON());

                // The user data goes along with the receipt so the manager has the buyer's
                // context.
                iapManager.handleReceipt(receipt, response.getUserData());



                break;

            case ALREADY_PURCHASED:

                // PrincessActivity treats the item as bought, SplashActivity skips the purchase
                // step, and the toast is shown in both cases.
                if (mActivity instanceof PrincessActivity) {
                    ((PrincessActivity) mActivity).purchased();
                } else {
                    ((SplashActivity) mActivity).skipPurchase();
                }


                Toast.makeText(mActivity, "Sorry Purchase could not be made. Already purchased.,", Toast.LENGTH_SHORT).show();

                Log.d(TAG, "onPurchaseResponse: already purchased, should never get here for a consumable.");

                break;

            case INVALID_SKU:
                Toast.makeText(mActivity, "Sorry Purchase could not be made.", Toast.LENGTH_SHORT).show();

                Log.d(TAG, "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled "
                        + "buy button already.");


                Set<String> unavailableSkusInRequest = new HashSet<String>();

                // No receipt is delivered for a rejected SKU
                if (receipt != null) {
                    unavailableSkusInRequest.add(receipt.getSku());
                }

                break;


            // FAILED and NOT_SUPPORTED show the same toast; only NOT_SUPPORTED also logs.
            case FAILED:
                Toast.makeText(mActivity, "Sorry Purchase could not be made.", Toast.LENGTH_SHORT).show();
                break;
            case NOT_SUPPORTED:
                Toast.makeText(mActivity, "Sorry Purchase could not be made.", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onPurchaseResponse: failed so remove purchase request from local storage");
                break;
        }
    }


}
