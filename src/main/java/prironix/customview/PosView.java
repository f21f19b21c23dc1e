/*
 * Places a single child so that its centre sits on a fixed point (left, top) inside this group.
 * The group takes the full size its parent offers, measures its one child to a square size read
 * from a resource, and during layout puts that child around the point given to the four-argument
 * constructor.
 */
package prironix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jalvilix.princesseslearn.english.french.R;

public class PosView extends ViewGroup {
	
	private int mTop;
	private int mLeft;

	public PosView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PosView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PosView(Context context) {
		super(context);
	}
	/**
	 * Only this constructor sets the centre point; the other three leave mLeft and mTop at 0, so
	 * the child is centred on the group's top-left corner.
	 */
	public PosView(Context context,int left,int top) {
		super(context);
		mTop = top;
		mLeft = left;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureDimension(widthMeasureSpec) , measureDimension(heightMeasureSpec));
		// Groups with zero or several children measure and lay out nothing.
		if (getChildCount() == 1) {
			View view = getChildAt(0);
			// The child size comes from the cross_width_height integer resource.
			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, getContext().getResources().getInteger(R.integer.cross_width_height));
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, getContext().getResources().getInteger(R.integer.cross_width_height));
			view.measure(childWidthSpec, childHeightSpec);
		}
	}
	
	private int measureDimension(int size) {
		return MeasureSpec.getSize(size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 1) {
			// centre the single child on (mLeft, mTop)
			View view = getChildAt(0);
			// Example: centre (100, 50) and a 40 by 40 child give bounds 80, 30, 120, 70; an odd
			// size such as 41 halves to 20, so the laid-out child is one pixel narrower than
			// measured.
			view.layout(
					mLeft-view.getMeasuredWidth()/2,
					mTop-view.getMeasuredHeight()/2, 
					mLeft+view.getMeasuredWidth()/2, 
					mTop+view.getMeasuredHeight()/2);
		}
	}
}
