/*
 * Runs the second half of a two-view flip. It hides the view that turned edge-on, shows the other
 * one, and rotates it back to flat. When that ends, it marks the flip finished and calls the
 * optional Anim callback.
 */
package syrino.flipamimation;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import syrino.listener.Anim;

/**
 * This class is responsible for swapping the views and start the second half of the animation.
 * 
 * 
 */
public final class SwapViews implements Runnable, Animation.AnimationListener {
	private boolean mIsFirstView;
	
	ImageView image1,image2;
	Anim anim;

	public SwapViews( boolean  isFirstView,ImageView image1,ImageView image2,Anim anim) {
		
		mIsFirstView = isFirstView;
		this.image1=image1;
		this.image2=image2;
		this.anim=anim;
	}

	public void run() {
		
		// The pivot comes from image1's laid-out size and is used whichever view turns; a 200x150
		// view pivots at (100, 75).
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;
		Flip3dAnimation rotation;

		if (mIsFirstView) {
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			image2.requestFocus();

			// Starting at -90 picks up where a 0-to-90 first half stopped; the other branch starts
			// at 90 to mirror a 0-to-minus-90 turn.
			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		} else {
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);
			image1.requestFocus();

			rotation = new Flip3dAnimation(90, 0, centerX, centerY);
		}

		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		rotation.setAnimationListener(this);
		Log.v("x", "swap sec"+mIsFirstView);
		if (mIsFirstView)
			image2.startAnimation(rotation);
		else
			image1.startAnimation(rotation);
	}

	public void onAnimationEnd(Animation animation) {
		// Resetting image1's tag to this value is what lets FlipDialog.onClick accept the next
		// tap, whichever face turned.
		image1.setTag("animationNotGoing");
		if(anim!=null)
			anim.onAnimComp();
	}

	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}

	public void onAnimationStart(Animation animation) {
		// Do nothing
	}
}
