package jalvilix.princesseslearn;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the page meshes. Its coordinates are GL-style: y grows upward, so a page rect's top lies
 * above its bottom, and the view spans -ratio..ratio across and -1..1 down to up.
 */
public class CurlRenderer implements GLSurfaceView.Renderer {

	public static final int PAGE_LEFT = 1;
	public static final int PAGE_RIGHT = 2;
	public static final int SHOW_ONE_PAGE = 1;
	public static final int SHOW_TWO_PAGES = 2;

	/**
	 * What the view that owns the renderer does on the GL thread.
	 */
	public interface Observer {
		void onDrawFrame();

		void onPageSizeChanged(int width, int height);

		void onSurfaceCreated();
	}

	private final Observer mObserver;
	private final ArrayList<CurlMesh> mCurlMeshes = new ArrayList<CurlMesh>();
	private final RectF mViewRect = new RectF();
	private final RectF mPageRectLeft = new RectF();
	private final RectF mPageRectRight = new RectF();
	private final RectF mMargins = new RectF();
	private int mBackgroundColor;
	private int mViewMode = SHOW_ONE_PAGE;
	private int mViewportWidth;
	private int mViewportHeight;

	public CurlRenderer(Observer observer) {
		mObserver = observer;
	}

	public synchronized void addCurlMesh(CurlMesh mesh) {
		// A mesh is held at most once, and a re-added mesh moves to the end, so it is drawn last,
		// on top.
		removeCurlMesh(mesh);
		mCurlMeshes.add(mesh);
	}

	public synchronized void removeCurlMesh(CurlMesh mesh) {
		while (mCurlMeshes.remove(mesh))
			;
	}

	public RectF getPageRect(int page) {
		return page == PAGE_LEFT ? mPageRectLeft : mPageRectRight;
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		// The observer runs first, so meshes it changes this frame are drawn as changed.
		mObserver.onDrawFrame();
		gl.glClearColor(Color.red(mBackgroundColor) / 255f, Color.green(mBackgroundColor) / 255f,
				Color.blue(mBackgroundColor) / 255f, Color.alpha(mBackgroundColor) / 255f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
		for (CurlMesh mesh : mCurlMeshes) {
			mesh.onDrawFrame(gl);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		mViewportWidth = width;
		mViewportHeight = height;
		// An 800 x 480 surface gives ratio 1.667, so x spans -1.667..1.667.
		float ratio = (float) width / height;
		// Top 1 above bottom -1 makes this RectF's height negative (-2).
		mViewRect.set(-ratio, 1f, ratio, -1f);
		updatePageRects();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, mViewRect.left, mViewRect.right, mViewRect.bottom, mViewRect.top);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		mObserver.onSurfaceCreated();
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	/**
	 * Margins are fractions of the view: .1f leaves a tenth free on that side.
	 */
	public synchronized void setMargins(float left, float top, float right, float bottom) {
		mMargins.set(left, top, right, bottom);
		updatePageRects();
	}

	public synchronized void setViewMode(int viewMode) {
		mViewMode = viewMode;
		updatePageRects();
	}

	/**
	 * Turns view pixels, y down from the top left, into renderer coordinates.
	 */
	public void translate(PointF pt) {
		pt.x = mViewRect.left + (mViewRect.width() * pt.x / mViewportWidth);
		// The height is negative, so y runs from 1 at pixel 0 to -1 at the last row; in 480 rows,
		// pixel 240 maps to 0.
		pt.y = mViewRect.top - (-mViewRect.height() * pt.y / mViewportHeight);
	}

	/**
	 * The right rect is the whole page area in one-page mode and its right half in two-page mode;
	 * the left rect is its left half, or in one-page mode the same size just left of the view.
	 */
	private void updatePageRects() {
		// No size is known before the first surface change, and the pixel sizes below would divide
		// by zero.
		if (mViewportWidth == 0 || mViewportHeight == 0) {
			return;
		}
		float width = mViewRect.width();
		// Positive height, 2, since the view rect's own height is negative.
		float height = -mViewRect.height();
		mPageRectRight.set(mViewRect);
		mPageRectRight.left += width * mMargins.left;
		mPageRectRight.right -= width * mMargins.right;
		mPageRectRight.top -= height * mMargins.top;
		mPageRectRight.bottom += height * mMargins.bottom;
		mPageRectLeft.set(mPageRectRight);
		if (mViewMode == SHOW_TWO_PAGES) {
			float centre = (mPageRectRight.left + mPageRectRight.right) / 2;
			mPageRectLeft.right = centre;
			mPageRectRight.left = centre;
		} else {
			// The left page lies just off screen, one page width to the left.
			mPageRectLeft.offset(-mPageRectRight.width(), 0);
		}
		// Page size in pixels: on 800 x 480 with no margins in one-page mode, 3.333 units give 800
		// and 2 give 480.
		int bitmapWidth = (int) (mPageRectRight.width() * mViewportWidth / width);
		int bitmapHeight = (int) ((mPageRectRight.top - mPageRectRight.bottom) * mViewportHeight / height);
		mObserver.onPageSizeChanged(bitmapWidth, bitmapHeight);
	}
}
