package jalvilix.princesseslearn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page laid over a rect as a grid of triangles. A curl rolls the part of the page beyond the
 * curl line onto a cylinder and, past half a turn, lays it flat on top; the turned-over triangles
 * face away and are drawn with the back texture, tinted with the page's back colour.
 */
public class CurlMesh {

	private final int mCells;
	private final CurlPage mTexturePage = new CurlPage();
	private final RectF mRectangle = new RectF();
	private final FloatBuffer mVertices;
	private final FloatBuffer mTexCoords;
	private final ShortBuffer mIndices;
	private final int mIndexCount;
	private boolean mFlipTexture;
	private int[] mTextureIds;
	// the part of each texture that the page bitmap fills, the rest being padding to a power of two
	private final float[] mTextureSize = { 1f, 1f, 1f, 1f };

	public CurlMesh(int maxCurlSplits) {
		// Always an even number of cells, at least 2; maxCurlSplits 10 gives 20 cells a side.
		mCells = Math.max(maxCurlSplits, 1) * 2;
		// 20 cells give 21 * 21 = 441 vertices, each an x, y pair. Indices are cast to short and
		// drawn as unsigned, so the vertex count must stay at or below 65536 (at most 255 cells).
		int vertexCount = (mCells + 1) * (mCells + 1);
		mVertices = floats(vertexCount * 2);
		mTexCoords = floats(vertexCount * 2);
		// Two triangles of three indices per cell: 20 cells give 2400 indices.
		mIndexCount = mCells * mCells * 6;
		mIndices = ByteBuffer.allocateDirect(mIndexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int row = 0; row < mCells; row++) {
			for (int col = 0; col < mCells; col++) {
				short bottomLeft = (short) (row * (mCells + 1) + col);
				short bottomRight = (short) (bottomLeft + 1);
				short topLeft = (short) (bottomLeft + mCells + 1);
				short topRight = (short) (topLeft + 1);
				// counter-clockwise with y up: the page faces the viewer until it turns over
				mIndices.put(bottomLeft).put(bottomRight).put(topLeft);
				mIndices.put(topLeft).put(bottomRight).put(topRight);
			}
		}
		// GL reads the index buffer from its position, so it is rewound after filling.
		mIndices.position(0);
	}

	private static FloatBuffer floats(int count) {
		// Direct buffers in native byte order, 4 bytes per float, so GL can read them.
		return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public CurlPage getTexturePage() {
		return mTexturePage;
	}

	public synchronized void setRect(RectF r) {
		mRectangle.set(r);
		reset();
	}

	public synchronized void setFlipTexture(boolean flipTexture) {
		mFlipTexture = flipTexture;
		reset();
	}

	/**
	 * The page lies flat again.
	 */
	public synchronized void reset() {
		curl(null, null, 0);
	}

	/**
	 * Textures are uploaded again at the next frame, as after a new GL surface.
	 */
	public synchronized void resetTexture() {
		mTextureIds = null;
	}

	/**
	 * Curls the page around the line through curlPos across curlDir (a unit vector pointing where
	 * the curl moves to); a null position leaves the page flat.
	 */
	public synchronized void curl(PointF curlPos, PointF curlDir, double radius) {
		// Both buffers are refilled from the start, in the same vertex order as the indices.
		mVertices.position(0);
		mTexCoords.position(0);
		for (int row = 0; row <= mCells; row++) {
			float v = (float) row / mCells;
			// Row 0 lies on the rect's bottom, which is below its top in GL coordinates.
			float y = mRectangle.bottom + (mRectangle.top - mRectangle.bottom) * v;
			for (int col = 0; col <= mCells; col++) {
				float u = (float) col / mCells;
				float x = mRectangle.left + mRectangle.width() * u;
				float s = mFlipTexture ? 1f - u : u;
				// Bitmap rows run top down while v grows upward, hence 1 - v.
				mTexCoords.put(s).put(1f - v);
				if (curlPos != null) {
					// Signed distance of the vertex along curlDir; it is a true distance only when
					// curlDir has unit length. Points ahead of the line stay flat.
					double d = (x - curlPos.x) * curlDir.x + (y - curlPos.y) * curlDir.y;
					if (d < 0) {
						double rolled = rolledDistance(-d, radius);
						// This moves the point from d to rolled along curlDir; with radius 1, a
						// point π/2 behind ends at -1.
						x += curlDir.x * (rolled - d);
						y += curlDir.y * (rolled - d);
					}
				}
				mVertices.put(x).put(y);
			}
		}
		mVertices.position(0);
		mTexCoords.position(0);
	}

	/**
	 * Where a point that lay the given distance behind the curl line ends up, measured along the
	 * curl direction: on the cylinder for the first half turn, then flat on top, folded forward.
	 */
	static double rolledDistance(double behind, double radius) {
		// With no radius, the point is mirrored to the same distance ahead of the line: a flat
		// fold.
		if (radius <= 0) {
			return behind;
		}
		// Radius 1: behind 0 gives 0, behind π/2 gives -1, behind π gives 0, behind π + 1 gives 1.
		// Both branches meet at π, so the page has no gap.
		double angle = behind / radius;
		if (angle < Math.PI) {
			return -radius * Math.sin(angle);
		}
		return behind - Math.PI * radius;
	}

	public synchronized void onDrawFrame(GL10 gl) {
		if (mTextureIds == null) {
			// New ids come after resetTexture, and the bitmaps are forced to upload into them.
			mTextureIds = new int[2];
			gl.glGenTextures(2, mTextureIds, 0);
			for (int textureId : mTextureIds) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			}
			mTexturePage.setTexturesChanged(true);
		}
		if (mTexturePage.getTexturesChanged()) {
			upload(gl, 0, mTexturePage.getTexture(CurlPage.SIDE_FRONT));
			upload(gl, 1, mTexturePage.getTexture(CurlPage.SIDE_BACK));
			mTexturePage.setTexturesChanged(false);
		}

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Culling picks which triangles each pass draws: those facing the viewer get the front
		// texture, those turned over get the back.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		// The scale in drawSide applies to texture coordinates, not vertices.
		gl.glMatrixMode(GL10.GL_TEXTURE);

		drawSide(gl, GL10.GL_BACK, 0, mTexturePage.getColor(CurlPage.SIDE_FRONT));
		drawSide(gl, GL10.GL_FRONT, 1, mTexturePage.getColor(CurlPage.SIDE_BACK));

		// The texture matrix goes back to identity and the modelview is selected again, so later
		// drawing is not scaled.
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_BLEND);
	}

	private void drawSide(GL10 gl, int culledFace, int side, int color) {
		gl.glLoadIdentity();
		// Coordinates 0..1 are scaled onto the part of the padded texture that the bitmap fills.
		gl.glScalef(mTextureSize[side * 2], mTextureSize[side * 2 + 1], 1f);
		gl.glCullFace(culledFace);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIds[side]);
		// The colour tints the texture it is drawn with.
		gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
				Color.alpha(color) / 255f);
		gl.glDrawElements(GL10.GL_TRIANGLES, mIndexCount, GL10.GL_UNSIGNED_SHORT, mIndices);
	}

	/**
	 * Uploads a page bitmap padded to power-of-two sides, as GL ES 1 asks; a missing bitmap gives
	 * one white pixel.
	 */
	private void upload(GL10 gl, int side, Bitmap bitmap) {
		Bitmap texture;
		if (bitmap == null || bitmap.isRecycled()) {
			texture = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			texture.eraseColor(Color.WHITE);
			mTextureSize[side * 2] = 1f;
			mTextureSize[side * 2 + 1] = 1f;
		} else {
			// Next power of two at or above the size: 600 gives 1024, 512 gives 512, and 1 gives
			// 0, hence the max below.
			int width = Integer.highestOneBit(bitmap.getWidth() - 1) << 1;
			int height = Integer.highestOneBit(bitmap.getHeight() - 1) << 1;
			width = Math.max(width, 1);
			height = Math.max(height, 1);
			texture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			new Canvas(texture).drawBitmap(bitmap, 0, 0, null);
			// A 600 wide bitmap in a 1024 texture fills 600 / 1024 ≈ 0.586 of it.
			mTextureSize[side * 2] = (float) bitmap.getWidth() / width;
			mTextureSize[side * 2 + 1] = (float) bitmap.getHeight() / height;
		}
		ByteBuffer pixels = ByteBuffer.allocateDirect(texture.getByteCount()).order(ByteOrder.nativeOrder());
		texture.copyPixelsToBuffer(pixels);
		pixels.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIds[side]);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, texture.getWidth(), texture.getHeight(), 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		// Only the padded copy is recycled; the page's bitmap is left to its owner.
		texture.recycle();
	}
}
