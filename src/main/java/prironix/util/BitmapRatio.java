/*
 * Computes image aspect ratios: for a loaded Bitmap, short side over long side (at most 1); for a
 * resource, long side over short side (at least 1).
 */
package prironix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRatio {
	public static float getRatio(Bitmap pBitmap) {
		int height = pBitmap.getHeight();
		int width = pBitmap.getWidth();

		return height > width ? (float) width / (float) height
				: (float) height / (float) width;
	}

	public static float getRatio(Context context, int resId) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the dimensions, without pixels; a 200x100 resource gives 2.0.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		int height = options.outHeight;
		int width = options.outWidth;

		return height > width ? (float) height / (float) width
				: (float) width / (float) height;
	}
}
