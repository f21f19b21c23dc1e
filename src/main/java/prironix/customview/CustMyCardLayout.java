/*
 * Sizes a card one third of the display height tall and places its two children: the first is
 * stretched over the whole card, the second is a square pinned to the top-right corner. The
 * display size is read once, at construction, and onMeasure and onLayout both rely on it.
 */
package prironix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class CustMyCardLayout extends ViewGroup {


	private int mHeight,mWidth;
	public CustMyCardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	public CustMyCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();

	}

	public CustMyCardLayout(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		mHeight=wm.getDefaultDisplay().getHeight();
		mWidth=wm.getDefaultDisplay().getWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, so a 1920-pixel-tall display always gives a 640-pixel card.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeight/3);
		View child = getChildAt(0);
		// The first child fills the layout.
		child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mHeight/3, MeasureSpec.EXACTLY));
		// Measuring and layout both expect at least two children.
		child = getChildAt(1);
		// Square side from screen width: a 1080-pixel display gives a 90 by 90 child.
		int childWidth=mWidth/12;
		child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY));

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = getChildAt(0);
		// Child bounds are in the layout's own coordinates.
		child.layout(0, 0, r - l, b - t);
		child = getChildAt(1);
		// second child sits in the top-right corner
		child.layout(r - l - child.getMeasuredWidth(), 0, r - l, child.getMeasuredHeight());
	}


}
