/*
 * Supplies square image cells for a grid of flash cards, each showing one card's front image. The
 * image comes from app resources for the "snow_white" book and from a PNG under external storage
 * for any other book. setmFlashs supplies the cards and refreshes the view, and getCount reads
 * that list directly, so it needs to be set before the adapter is queried. Each decoded bitmap is
 * added to mBitmaps, a reused cell's previous bitmap is taken out of that list, and clear()
 * recycles whatever is still listed.
 */
package syrino.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import prironix.util.FlashManager;

import syrino.bean.Flash;

import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;

public class MyCardAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<Flash> mFlashs;
    /**
     * Passed as BitmapFactory.Options.inDensity for every card decode.
     */
    private int mDensity;
    /**
     * Used as both width and height of each cell, so every cell is square.
     */
    private int mWidth;
    /**
     * Bitmaps decoded for cells, kept here only so clear() can recycle them.
     */
    private ArrayList<Bitmap> mBitmaps = new ArrayList<>();

    public MyCardAdapter(Activity mActivity, int mDensity, int width) {
        this.mDensity = mDensity;
        this.mActivity = mActivity;
        mWidth = width;
    }

    public ArrayList<Flash> getmFlashs() {
        return mFlashs;
    }

    public void setmFlashs(ArrayList<Flash> mFlashs) {
        this.mFlashs = mFlashs;
        // Makes the attached view ask for counts and cells again against the new list.
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return mFlashs.size();
	}

	@Override
	public Object getItem(int index) {
		return mFlashs.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is the position itself, so ids are not stable across a new card list.
		return index;
	}

	@Override
	public View getView(int index, View oldView, ViewGroup parent) {

        Log.e("XXFF","FLASH SIZE"+mFlashs);

        // Stays null when no cards are set, and getView then returns null.
        ImageView imageView=null;
		if (mFlashs != null) {
            Log.e("xx","mFlkahes");
            if (oldView == null) {
                imageView = new ImageView(mActivity);
                // Square cells of mWidth on each side; FIT_XY stretches the card image to fill
                // them without keeping its aspect ratio.
                imageView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mWidth));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(8, 8, 8, 8);
            }else{
                // A recycled cell keeps its old drawable until setImageBitmap below replaces it.
                imageView = (ImageView) oldView;
                // The card this view showed before is no longer shown, so the list lets it go.
                if (imageView.getDrawable() instanceof BitmapDrawable) {
                    mBitmaps.remove(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                }
            }
			Flash entity = mFlashs.get(index);
            String bookname = entity.getBook();
            Bitmap bitmap;
            String front=null;
            String back=null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = mDensity;
            // Snow White cards ship as resources; other books are read from external storage
            if(entity.getBook().equals("snow_white")) {

                // FlashManager.getFrontLargeImage maps the card id to a resource id, which is
                // decoded with the same density options.
                bitmap = BitmapFactory.decodeResource(mActivity.getResources(), FlashManager.getFrontLargeImage(entity.getCardId(),mActivity),options);
            }
            else {
                // Builds the path step by step: for book "abc" and card id 3 it becomes <external
                // storage>/<storage_folder string>/abc/FlashCards/FlashCard3/ipad_front.png.
                front =Environment.getExternalStorageDirectory()+"/"+mActivity.getResources().getString(R.string.storage_folder)+"/";
                front+=bookname+"/"+"FlashCards/";
                front+="FlashCard#".replace("#",String.valueOf(entity.getCardId()))+"/"+"ipad_front.png";
                // decodeFile returns null when the file is absent or cannot be decoded, so a null
                // bitmap can be listed and shown as an empty cell.
                bitmap = BitmapFactory.decodeFile(front,options);
            }


            // Every bitmap shown is kept so clear() can recycle it later, one entry per view.
            mBitmaps.add(bitmap);

            // Replaces whatever the reused cell showed before.
            imageView.setImageBitmap(bitmap);

            Log.e("XXFLASH NAO","flash.getCategoryName()"+entity.getCategoryName());
            Log.e("XXFLASH NAO","flash.getbook"+entity.getBook());
            Log.e("XXFLASH NAO","flash.getcardid"+entity.getCardId());
            Log.e("XXFLASH NAO","flash.getcardid"+back);
            Log.e("XXFLASH NAO","flash.getcardid"+front);
            Log.e("XXFLASH NAO","index"+index);

		}
		return imageView;

	}

    public int getmDensity() {
        return mDensity;
    }

    public void setmDensity(int mDensity) {
        this.mDensity = mDensity;
    }


    /**
     * Recycles every bitmap the grid's views show, so call it only once the grid no longer draws them.
     * Entries stay in the list, and the isRecycled check lets repeated calls pass over them.
     */
    public void clear(){
        if(mBitmaps!=null) {
            for (Bitmap b : mBitmaps){
                // Skips null entries from failed decodes and bitmaps already recycled by an
                // earlier call.
                if(b != null && !b.isRecycled()){
                    b.recycle();
                }
            }
        }
    }
}
