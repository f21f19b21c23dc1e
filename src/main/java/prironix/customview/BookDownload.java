/*
 * Shows one book as a cover picture, a Download/Cancel button, a progress bar and a strip image,
 * laid out by hand at a fixed size. A first click marks the view as downloading and asks the
 * PrincessActivity to download the book named by its tag. Later clicks ask the activity to cancel.
 * abortDownload returns the view to its idle state, and updateProgress moves the bar.
 */
package prironix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import syrino.main.PrincessActivity;

public class BookDownload extends ViewGroup implements View.OnClickListener
{
    private Button mButton;
    private Bitmap mBitmpImage;
    private ImageView mPicture;
    /**
     * Fixed pixel size used for measuring and laying out. Only the seven-argument constructor sets
     * it; the other constructors leave it at 0.
     */
    private int mWidth;
    private int mHeight;
    private ImageView mPly;
    private String mTag;
    private Bitmap mPlyBitmap;
    private PrincessActivity mActivity;
    /**
     * True from the first click until abortDownload, and it decides whether a click starts or
     * cancels a download.
     */
    private boolean mIsDownloading;
    private ProgressBar mProgressBar;

    /**
     * The order of the addView calls is relied on: onMeasure and onLayout find children by index,
     * with the button at 0, the progress bar at 1, the strip at 2 and the picture at 3.
     */
    private void initialize()
    {
        mPicture = new ImageView(getContext());
        mPicture.setScaleType(ImageView.ScaleType.FIT_XY);
        mPicture.setImageBitmap(mBitmpImage);


        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setVisibility(View.INVISIBLE);
        // Progress runs out of 1000, not 100. A value of 500 passed to updateProgress fills half
        // the bar.
        mProgressBar.setMax(1000);

        LayoutParams rp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mButton = new Button(getContext());
        mButton.setLayoutParams(rp);
        mButton.setAllCaps(false);

        mProgressBar.setLayoutParams(rp);
        mButton.setOnClickListener(this);
        mButton.setText("Download");

        mPly = new ImageView(getContext());

        addView(mButton);
        addView(mProgressBar);
        addView(mPly);
        addView(mPicture);
    }
    public BookDownload(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initialize();
    }

    public BookDownload(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initialize();
    }

    public BookDownload(Context context)
    {
        super(context);

        initialize();
    }

    /**
     * The base constructor runs initialize first, so mPicture already exists when the bitmap is
     * set on it. The tag is also set as the view tag so the view can be found by it.
     */
    public BookDownload(Context context, int mWidth, int mHeight, String tag, PrincessActivity activity, Bitmap mBitmpImage)
    {
        this(context);
        this.mBitmpImage = mBitmpImage;
        Log.e("XXXXXXXCCCCCCCCCC", "BITMAPPJDNSKJDHSKJDJDLD" + this.mBitmpImage);
        this.mPicture.setImageBitmap(this.mBitmpImage);
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mTag = tag;
        mActivity = activity;
        this.setTag(tag);
    }

    public String getmTag() {
        return mTag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's specs are ignored and the view always takes mWidth by mHeight.
        this.setMeasuredDimension(mWidth, mHeight);
        View button = getChildAt(0);
        // The button may use at most a quarter of the width and half of the height.
        button.measure(MeasureSpec.makeMeasureSpec(mWidth / 4, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mHeight / 2, MeasureSpec.AT_MOST));

        View progressBar = getChildAt(1);
        progressBar.measure(MeasureSpec.makeMeasureSpec(mWidth / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mHeight / 4, MeasureSpec.AT_MOST));

        View ply = getChildAt(getChildCount() - 2);
        ply.measure(mWidth, mHeight / 4);

        View picture = getChildAt(getChildCount() - 1);
        if(mBitmpImage != null)
        {
            // The width keeps the bitmap's aspect ratio. For example, a 400x800 bitmap with
            // mHeight=200 gives dH=190 and dW=95.
            int dH = mHeight * 95 / 100;
            int dW = dH * this.mBitmpImage.getWidth() / this.mBitmpImage.getHeight();
            picture.measure(MeasureSpec.makeMeasureSpec(dW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dH, MeasureSpec.EXACTLY));
        }
        else
        {
            picture.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST), mHeight * 95 / 100);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        View button = this.getChildAt(0);
        // The button starts at three quarters of the width and is centred vertically. For
        // mWidth=400, mHeight=200 and a 80x40 button, its bounds are (300,80,380,120).
        button.layout(mWidth * 3 / 4, (mHeight / 2) - (button.getMeasuredHeight() / 2), (mWidth * 3 / 4)+ button.getMeasuredWidth(), (mHeight / 2) + button.getMeasuredHeight() / 2);
        Log.e("xx", "button height" + button.getMeasuredHeight());
        Log.e("xx", "button WIDTH" + button.getMeasuredWidth());

        View progressBar = this.getChildAt(1);
        // The bar spans from half the width to three quarters minus a twentieth. With mWidth=400
        // that is x 200 to 280, which ends before the button at 300.
        progressBar.layout(mWidth / 2,(mHeight / 2) - (progressBar.getMeasuredHeight() / 2),(mWidth * 3 / 4) - mWidth/20, (mHeight/2) + progressBar.getMeasuredHeight() / 2);

        View picture = this.getChildAt(3);
        // The picture runs from 10% to 95% of the height, and from left it is (bottom - top) * width /
        // height wide. When there is no bitmap, imageRatio stays 0, so the picture is empty.
        float top = (float)(mHeight * 0.1);
        // mWidth * 5 / 100 is integer arithmetic, truncated before widening to float. mWidth=390
        // gives 19, not 19.5.
        float left = mWidth * 5 / 100;
        float bottom = mHeight * 95 / 100;
        float imageRatio = 0;
        if(this.mBitmpImage != null)
        {
              imageRatio= (float) this.mBitmpImage.getWidth() / this.mBitmpImage.getHeight();
        }
        Log.v("x","imageRatio" + imageRatio);
        float right = left + (bottom - top) * imageRatio;
        picture.layout((int)left, (int)top, (int)right , (int)bottom);

        View ply = this.getChildAt(2);
        // The strip covers the bottom third, across the full width.
        ply.layout(0,mHeight * 2 / 3, mWidth, mHeight);
    }

    @Override
    public void onClick(View v)
    {

        // Cancelling does not reset the state here. The view stays in downloading mode until
        // abortDownload is called.
        if(!this.mIsDownloading)
        {
            this.mButton.setText("Cancel");
            this.mProgressBar.setVisibility(View.VISIBLE);
            this.mActivity.requestDownload(this.mTag);
            this.mIsDownloading = true;
        }
        else
        {
            this.mActivity.cancelDownload();
        }
    }

    /**
     * Resets the button and hides the bar so the next click starts a new download. The bar's
     * progress value is not reset here.
     */
    public void abortDownload()
    {
        this.mIsDownloading = false;
        this.mProgressBar.setVisibility(View.INVISIBLE);
        mButton.setText("Download");
    }

    /**
     * The value is passed to the bar unchanged, on the 0 to 1000 scale set in initialize.
     */
    public void updateProgress(int percentage)
    {
        mProgressBar.setProgress(percentage);
    }

    public Bitmap getmPlyBitmap()
    {
        return mPlyBitmap;
    }

    public void setmPlyBitmap(Bitmap mPlyBitmap)
    {
        this.mPlyBitmap = mPlyBitmap;
        this.mPly.setImageBitmap(mPlyBitmap);
    }

    public Bitmap getmBitmpImage() {
        return mBitmpImage;
    }

    /**
     * Only the picture's image is replaced. Its size and position follow the new bitmap's aspect
     * ratio after the next measure and layout.
     */
    public void setmBitmpImage(Bitmap mBitmpImage) {
        this.mBitmpImage = mBitmpImage;
        if(this.mPicture != null)
        {
            this.mPicture.setImageBitmap(mBitmpImage);
        }
    }
}
