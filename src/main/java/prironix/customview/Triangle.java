/*
 * Fills the view with one solid triangle whose apex is at the top centre and whose base runs along
 * the bottom edge. Every constructor sets up the same anti-aliased fill paint through initialize.
 */
package prironix.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Triangle extends View {
	private Path path;
	private Paint mPaint;

	public Triangle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		Log.e("xx", "initialize");
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#ff18223a"));
		mPaint.setStyle(Paint.Style.FILL);
	}

	public Triangle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public Triangle(Context context) {
		super(context);
		initialize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw from the current measured size, so the triangle
		// follows size changes.
		path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		//Point A (w/2,0)
		path.moveTo(getMeasuredWidth()/2, 0);
		//Point C (0,h)
		path.lineTo(0, this.getMeasuredHeight());
		//Point B (w,h) 
		path.lineTo(this.getMeasuredWidth(),this.getMeasuredHeight());
		//Closing path as point A (w/2,0)
		path.lineTo(getMeasuredWidth()/2, 0);
		path.close();
		canvas.drawPath(path, mPaint);
		path = null;
		super.onDraw(canvas);
	}
}
