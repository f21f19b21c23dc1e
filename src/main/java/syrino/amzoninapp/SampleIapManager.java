package syrino.amzoninapp;

import android.app.Activity;

import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

import syrino.main.PrincessActivity;
import syrino.main.SplashActivity;

/**
 * Grants the content of a successful Amazon purchase to the screen that asked for it.
 */
public class SampleIapManager {
	private Activity mActivity;

	public SampleIapManager(Activity activity) {
		mActivity = activity;
	}

	public void handleReceipt(Receipt receipt, UserData userData) {
		// Any other activity must be a SplashActivity, or the cast throws.
		if (mActivity instanceof PrincessActivity) {
			((PrincessActivity) mActivity).purchased();
		} else {
			((SplashActivity) mActivity).skipPurchase();
		}
	}
}
