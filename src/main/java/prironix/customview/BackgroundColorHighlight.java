/*
 * Draws up to four filled quadrants in one colour, each switched on or off by its own flag. Each
 * setter stores the flag and invalidates, so onDraw paints only the quadrants that are on. The
 * quadrant bounds are computed in onSizeChanged from the view width and the stored background
 * bottom, not from the view height. That means setmBackgroundBottom must be called before the size
 * is set for its value to shape the quadrants.
 */
package prironix.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jalvilix.princesseslearn.english.french.R;

/*
    A view with 4 rectangles. You can toggle the visibility
    of each of the rectangles to form different shapes.
 */
public class BackgroundColorHighlight extends View
{
    /**
     * One anti-aliased paint is shared by all four rectangles, so every visible quadrant has the
     * same colour.
     */
    private Paint mPaint;
    private boolean isOneVisible;
    private boolean isTwoVisible;
    private boolean isThreeVisible;
    private boolean isFourVisible;
    private RectF mRectFOne;
    private RectF mRectFTwo;
    private RectF mRectFThree;
    private RectF mRectFFour;
    /**
     * The height the quadrants span. It starts at 0, which gives all four rectangles zero height
     * until it is set before a size change.
     */
    private float mBackgroundBottom;

    public BackgroundColorHighlight(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize();
    }

    public BackgroundColorHighlight(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public BackgroundColorHighlight(Context context)
    {
        super(context);
        initialize();
    }

    /**
     * Rectangles and paint are created once here and reused on every resize and draw, so onDraw
     * allocates nothing.
     */
    private void initialize()
    {
        this.mRectFOne = new RectF();
        this.mRectFTwo = new RectF();
        this.mRectFThree = new RectF();
        this.mRectFFour = new RectF();
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(this.getResources().getColor(R.color.pinksticker));
    }

    public boolean isOneVisible()
    {
        return isOneVisible;
    }

    public void setOneVisible(boolean isOneVisible)
    {
        this.isOneVisible = isOneVisible;
        this.invalidate();
    }

    public boolean isTwoVisible()
    {
        return isTwoVisible;
    }

    public void setTwoVisible(boolean isTwoVisible)
    {
        this.isTwoVisible = isTwoVisible;
        this.invalidate();
    }

    public boolean isThreeVisible()
    {
        return isThreeVisible;
    }

    public void setThreeVisible(boolean isThreeVisible)
    {
        this.isThreeVisible = isThreeVisible;
        this.invalidate();
    }

    public boolean isFourVisible()
    {
        return isFourVisible;
    }

    public void setFourVisible(boolean isFourVisible)
    {
        this.isFourVisible = isFourVisible;
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // take the full size offered by the parent
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The view's own height h is ignored. The quadrants are cut from the stored background
        // bottom, and a later setmBackgroundBottom takes effect only at the next size change.
        this.resizeRects(w, this.mBackgroundBottom);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Splits w by h into four quadrants: one top-left, two top-right, three bottom-left, four
     * bottom-right. For w=300 and h=200, one is (0,0,150,100) and four is (150,100,300,200). w/2
     * is integer division, so w=301 still splits at 150, while h/2 is a float division.
     */
    private void resizeRects( int w, float h)
    {
        this.mRectFOne.left = 0;
        this.mRectFOne.top = 0;
        this.mRectFOne.right = w/ 2;
        this.mRectFOne.bottom = h / 2;

        this.mRectFTwo.left = w / 2;
        this.mRectFTwo.top = 0;
        this.mRectFTwo.right = w;
        this.mRectFTwo.bottom = h / 2;


        this.mRectFThree.left = 0;
        this.mRectFThree.top = h / 2;
        this.mRectFThree.right = w/ 2;
        this.mRectFThree.bottom = h;

        this.mRectFFour.left = w / 2;
        this.mRectFFour.top =  h / 2;
        this.mRectFFour.right = w;
        this.mRectFFour.bottom = h;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Each flag is checked on its own, so any mix of quadrants can show. If all four are on,
        // they tile the whole w by h area.
        if(this.isOneVisible)
        {
            canvas.drawRect(this.mRectFOne, this.mPaint);
        }

        if(this.isTwoVisible)
        {
            canvas.drawRect(this.mRectFTwo, this.mPaint);
        }

        if(this.isThreeVisible)
        {
            canvas.drawRect(this.mRectFThree, this.mPaint);
        }

        if(this.isFourVisible)
        {
            canvas.drawRect(this.mRectFFour, this.mPaint);
        }
        super.onDraw(canvas);
    }

    public float getmBackgroundBottom()
    {
        return mBackgroundBottom;
    }

    public void setmBackgroundBottom(float mBackgroundBottom)
    {
        this.mBackgroundBottom = mBackgroundBottom;
    }
}
