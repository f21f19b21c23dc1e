package jalvilix.princesseslearn;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The textures and colours of one page, front and back. The mesh that shows the page reads them
 * back and uploads the textures again whenever they changed.
 */
public class CurlPage {

	public static final int SIDE_FRONT = 1;
	public static final int SIDE_BACK = 2;
	/**
	 * Sides are bits, so SIDE_BOTH sets front and back in one call.
	 */
	public static final int SIDE_BOTH = 3;

	private Bitmap mTextureFront;
	private Bitmap mTextureBack;
	private int mColorFront;
	private int mColorBack;
	private boolean mTexturesChanged;

	public CurlPage() {
		// A new page is white and marked changed, so the first frame uploads it.
		reset();
	}

	public int getColor(int side) {
		// Any side but SIDE_FRONT, SIDE_BOTH included, reads the back.
		return side == SIDE_FRONT ? mColorFront : mColorBack;
	}

	public void setColor(int color, int side) {
		if ((side & SIDE_FRONT) != 0) {
			mColorFront = color;
		}
		if ((side & SIDE_BACK) != 0) {
			mColorBack = color;
		}
	}

	public Bitmap getTexture(int side) {
		return side == SIDE_FRONT ? mTextureFront : mTextureBack;
	}

	public void setTexture(Bitmap texture, int side) {
		if ((side & SIDE_FRONT) != 0) {
			mTextureFront = texture;
		}
		if ((side & SIDE_BACK) != 0) {
			mTextureBack = texture;
		}
		// Every call marks the textures changed, whatever side is given.
		mTexturesChanged = true;
	}

	public boolean getTexturesChanged() {
		return mTexturesChanged;
	}

	void setTexturesChanged(boolean changed) {
		mTexturesChanged = changed;
	}

	/**
	 * White on both sides and no textures.
	 */
	public void reset() {
		mColorFront = Color.WHITE;
		mColorBack = Color.WHITE;
		mTextureFront = null;
		mTextureBack = null;
		mTexturesChanged = true;
	}
}
