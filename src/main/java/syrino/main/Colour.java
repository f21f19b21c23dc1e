/*
 * Shows one colouring picture, taken from a resource for the built-in book or from the book's
 * colour file on disk, and flood-fills the tapped area with the colour last picked from the swatch
 * row. A touch is mapped from view pixels back to bitmap pixels through the inverse of the
 * ImageView's image matrix. The fill edits a pixel copy of the bitmap and writes it back, so the
 * shown bitmap changes in place.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import prironix.util.FolderPath;

import syrino.constants.Constants;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.util.Arrays;

/**
 * Colouring page of one book: a colour picked from the swatches fills the area of the picture that
 * is tapped, up to its outlines.
 */
public class Colour extends Activity implements View.OnClickListener, View.OnTouchListener {

	private static final int[] PALETTE = { 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5,
			0xFF8E24AA, 0xFFF06292, 0xFF795548 };

	private String mIndex;
	private ImageView mPicture;
	private Bitmap mBitmap;
	private int mColour = PALETTE[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colour);
		// A fresh start takes the book from the intent and falls back to the built-in book; a
		// recreated screen takes it from the saved state.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				mIndex = intent.getStringExtra("bookindex");
			}
			if (mIndex == null) {
				mIndex = "snow_white";
			}
		} else {
			mIndex = savedInstanceState.getString("bookindex");
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bitmap must be mutable because the fill writes its pixels back, and unscaled so that
		// its pixels match the picture file one for one.
		options.inMutable = true;
		options.inScaled = false;
		if (mIndex.equals("snow_white")) {
			mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_page, options);
		} else {
			File colour = new File(new File(new File(FolderPath.getDir(this), mIndex), Constants.FOLDERCOLOR),
					Constants.COLOR_FILE);
			mBitmap = BitmapFactory.decodeFile(colour.getAbsolutePath(), options);
		}
		mPicture = (ImageView) findViewById(R.id.ColourPicture);
		mPicture.setImageBitmap(mBitmap);
		mPicture.setOnTouchListener(this);

		LinearLayout swatches = (LinearLayout) findViewById(R.id.ColourSwatches);
		for (int colour : PALETTE) {
			View swatch = new View(this);
			swatch.setBackgroundColor(colour);
			// The swatch's tag carries its colour, which onClick reads back as an Integer.
			swatch.setTag(colour);
			swatch.setOnClickListener(this);
			// A zero width with weight 1 gives every swatch the same share of the row.
			swatches.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("bookindex", mIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		mColour = (Integer) v.getTag();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the first touch of a gesture fills; returning false leaves other events, and
		// touches on a picture that failed to decode, to the view.
		if (event.getAction() != MotionEvent.ACTION_DOWN || mBitmap == null) {
			return false;
		}
		// view pixels to picture pixels
		Matrix inverse = new Matrix();
		mPicture.getImageMatrix().invert(inverse);
		// Padding is taken off first because the image matrix places the picture inside the padded
		// content area.
		float[] point = { event.getX() - mPicture.getPaddingLeft(), event.getY() - mPicture.getPaddingTop() };
		inverse.mapPoints(point);
		int x = (int) point[0];
		int y = (int) point[1];
		// A tap outside the picture, on the letterbox around a scaled image, maps outside the
		// bitmap and is ignored.
		if (x >= 0 && y >= 0 && x < mBitmap.getWidth() && y < mBitmap.getHeight()) {
			floodFill(mBitmap, x, y, mColour);
			mPicture.invalidate();
		}
		return true;
	}

	/**
	 * Paints the area of one colour that holds (x, y), row by row, with a stack of seeds.
	 */
	static void floodFill(Bitmap bitmap, int x, int y, int colour) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int target = pixels[y * width + x];
		// Filling with the colour already there would leave every painted pixel still equal to the
		// target, so seeds would be pushed again without end.
		if (target == colour) {
			return;
		}
		// The stack starts at width plus height entries and doubles when two more pushes would not
		// fit.
		int[] stack = new int[width + height];
		int top = 0;
		stack[top++] = y * width + x;
		while (top > 0) {
			int seed = stack[--top];
			// Example: in a bitmap 10 pixels wide, seed 35 is row 3, column 5.
			int row = seed / width;
			int left = seed % width;
			// A seed may have been painted by an earlier run after it was pushed, so it is checked
			// again.
			if (pixels[seed] != target) {
				continue;
			}
			while (left > 0 && pixels[row * width + left - 1] == target) {
				left--;
			}
			// These flags push just one seed for each run of matching pixels in the row above and
			// the row below, not one per pixel.
			boolean above = false;
			boolean below = false;
			for (int col = left; col < width && pixels[row * width + col] == target; col++) {
				pixels[row * width + col] = colour;
				if (top + 2 > stack.length) {
					stack = Arrays.copyOf(stack, stack.length * 2);
				}
				if (row > 0) {
					boolean match = pixels[(row - 1) * width + col] == target;
					if (match && !above) {
						stack[top++] = (row - 1) * width + col;
					}
					above = match;
				}
				if (row < height - 1) {
					boolean match = pixels[(row + 1) * width + col] == target;
					if (match && !below) {
						stack[top++] = (row + 1) * width + col;
					}
					below = match;
				}
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	@Override
	public void onBackPressed() {
		// Back always returns to the book list, and finishing drops this screen and its bitmap.
		startActivity(new Intent(this, MyBookActivity.class));
		finish();
	}
}
