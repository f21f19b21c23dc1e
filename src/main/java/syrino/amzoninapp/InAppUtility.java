/*
 * Chooses between Amazon and Google billing from the package that installed the app. It also
 * builds a blocking progress dialog and holds the shared-preference key and values that record
 * whether products are available.
 */
package syrino.amzoninapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class InAppUtility {

    public static final int AMAZON_IAP = 111;
    public static final int GOOGLE_IAP = 222;

    /**
     * Preference key whose value is either PRODUCTS_AVL or PRODUCTS_NOT_AVL.
     */
    public static final String IS_PRODUCT_UPDATED = "InProductUpdate";
    public static final String PRODUCTS_AVL = "ProductAvailable";
    public static final String PRODUCTS_NOT_AVL = "ProductNotAvailable";

    public enum PurchaseStatus {
        PAID,
        FULFILLED,
        UNAVAILABLE,
        UNKNOWN
    }


    public static int decideAmazonIAPOrGoogle(Context context) {
        // Google is the default, kept when the installer is null or is neither store.
        int billingService = GOOGLE_IAP;

        PackageManager pm = context.getPackageManager();

        String installingPackageName = pm.getInstallerPackageName(context.getPackageName());

        if (installingPackageName != null) {
            // Any installer name starting with "com.amazon" selects Amazon billing.
            if (installingPackageName.startsWith("com.amazon")) {
                // Installed by the Amazon Appstore
                billingService = AMAZON_IAP;
            } else if ("com.android.vending".equals(installingPackageName)) {
                // Installed by the Google Play Store
                billingService = GOOGLE_IAP;
            }
        }
        return billingService;
    }

    public static ProgressDialog getDialog(Context context, String dialogString) {
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage(dialogString);
        // Not cancelable, so the back key cannot dismiss it while work is in progress.
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        return pDialog;
    }

}
