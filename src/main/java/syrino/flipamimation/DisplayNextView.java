package syrino.flipamimation;

import android.view.animation.Animation;
import android.widget.ImageView;

import syrino.listener.Anim;

/**
 * Ends the first half of a flip: the views are swapped and the second half started by SwapViews.
 */
public final class DisplayNextView implements Animation.AnimationListener {
	private final boolean mCurrentView;
	private final ImageView image1;
	private final ImageView image2;
	private final Anim anim;

	public DisplayNextView(boolean currentView, ImageView image1, ImageView image2, Anim anim) {
		mCurrentView = currentView;
		this.image1 = image1;
		this.image2 = image2;
		this.anim = anim;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// Posted, so the views are swapped after this callback returns, on the UI thread.
		image1.post(new SwapViews(mCurrentView, image1, image2, anim));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
