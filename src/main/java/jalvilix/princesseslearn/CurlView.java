/*
 * Shows book pages as OpenGL meshes and turns them with a page-curl effect, driven either by touch
 * drags or by a stepped, scripted drag. onTouch first tests the press against flash-card and sound
 * hotspots through checkTouch; only presses that miss them start a curl. startCurl, updateCurlPos
 * and setCurlPos then shape the curl, and onDrawFrame finishes the release animation by swapping
 * mesh roles and moving mCurrentIndex. Every page rebuild or animation frame also starts
 * narration, loads spot sounds and reports the index. Those paths read the read-sound, book-data
 * and index-handler objects, so they need to be set before pages load.
 */
package jalvilix.princesseslearn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import prironix.curlAutomate.CurlAutomate;
import prironix.soundmanager.ReadSound;
import prironix.soundmanager.SpoolSound;
import prironix.soundmanager.SpotSound;
import prironix.util.DetectTablet;
import prironix.util.IndexHandler;

import syrino.bean.Read_princess;
import syrino.dialog.FlipDialog;
import syrino.listener.ChildFlipDialogCloseListener;
import syrino.listener.ChildHeadSpotSoundListener;

import java.util.ArrayList;

@SuppressLint("FloatMath")
public class CurlView extends GLSurfaceView implements View.OnTouchListener,
		CurlRenderer.Observer {
	/**
	 * SET_CURL_TO_* record which side the release animation ends on, while CURL_* record which
	 * edge is being dragged; getPageRect(1) is the left page rectangle and getPageRect(2) the
	 * right one throughout.
	 */
	private static final int SET_CURL_TO_LEFT = 1;
	private static final int SET_CURL_TO_RIGHT = 2;
	public static final int SHOW_ONE_PAGE = 1;
	public static final int SHOW_TWO_PAGES = 2;
	private static final int CURL_LEFT = 1;
	private static final int CURL_RIGHT = 2;
	private static final int CURL_NONE = 0;
	private CurlRenderer mRenderer;
	/**
	 * When false, the page at index pageCount-1 cannot be curled forward, and setCurrentIndex caps
	 * at pageCount-1 instead of pageCount.
	 */
	private boolean mAllowLastPageCurl = true;
	private boolean mAnimate = false;
	/**
	 * Length in milliseconds of the release animation; onDrawFrame compares it with
	 * System.currentTimeMillis().
	 */
	private long mAnimationDurationTime = 300;
	private PointF mAnimationSource = new PointF();
	private long mAnimationStartTime;
	private PointF mAnimationTarget = new PointF();
	/**
	 * Holds SET_CURL_TO_LEFT or SET_CURL_TO_RIGHT, read by onDrawFrame when the animation time
	 * runs out.
	 */
	private int mAnimationTargetEvent;
	private PageProvider mPageProvider;
	private SizeChangedObserver mSizeChangedObserver;
	private PointF mCurlDir = new PointF();
	private PointF mCurlPos = new PointF();
	private int mCurlState = CURL_NONE;
	/**
	 * Index of the page on the right rect; updatePages puts mCurrentIndex-1 on the left. It may
	 * equal the page count when last-page curling is allowed.
	 */
	private int mCurrentIndex = 0;
	/**
	 * The three meshes are exchanged between the curl, left and right roles by startCurl and
	 * onDrawFrame, so each keeps its texture while changing role.
	 */
	private CurlMesh mPageCurl;
	private CurlMesh mPageLeft;
	private CurlMesh mPageRight;
	/**
	 * Where the drag is treated as starting: y is clamped into the page and x is snapped to the
	 * edge being curled.
	 */
	private PointF mDragStartPos = new PointF();
	private boolean mEnableTouchPressure = false;
	/**
	 * Stays -1 until onPageSizeChanged; updatePages does nothing while either size is not
	 * positive.
	 */
	private int mPageBitmapHeight = -1;
	private int mPageBitmapWidth = -1;
	/**
	 * Pointer position in renderer coordinates, plus the pressure that updateCurlPos turns into a
	 * curl radius.
	 */
	private PointerPosition mPointerPos = new PointerPosition();

	private Read_princess mRead_princess;

	/**
	 * When false, the left mesh is prepared but never added to the renderer.
	 */
	private boolean mRenderLeftPage = true;

	private ReadSound mReadSound;

	/**
	 * Passed unchanged to each FlipDialog that showFlipCard opens.
	 */
	private int mDensity;

	private ChildHeadSpotSoundListener mChildHeadSpotSoundListener;

	private SpotSound mHeadSpotSound;

	private ChildFlipDialogCloseListener mChildFlipDialogCloseListener;

	private FlipDialog mFlipDialog;

	private IndexHandler mIndexHandler;

	private CurlAutomate mCurlAutomate;
	
	/**
	 * One-based flash card number last shown; showFlipCard reads card index-1 from the book's
	 * list.
	 */
	private Integer mFlipCardIndex;

	public interface SizeChangedObserver {
		void onSizeChanged(int w, int h);
	}

	/**
	 * Source of page content; updatePage fills the given page for an index, at the bitmap size the
	 * renderer reported.
	 */
	public interface PageProvider {

		int getPageCount();

		void updatePage(CurlPage page, int width, int height, int index);

	}

	private int mViewMode = SHOW_ONE_PAGE;

	public int getmDensity() {
		return mDensity;
	}

	public void setmDensity(int mDensity) {
		this.mDensity = mDensity;
	}

	public Read_princess getmRead_princess() {
		return mRead_princess;
	}

	public void setmRead_princess(Read_princess mRead_princess) {
		this.mRead_princess = mRead_princess;
	}

	private class PointerPosition {

		PointF mPos = new PointF();
		float mPressure;

	}

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CurlView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * defStyle is not used; this delegates to the two-argument constructor.
	 */
	public CurlView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * Rendering runs only when requestRender is called, so every change to a mesh below is
	 * followed by a render request. The left mesh mirrors its texture and the right does not.
	 */
	private void init(Context context) {
		mCurlAutomate = new CurlAutomate(this);
		mRenderer = new CurlRenderer(this);
		setRenderer(mRenderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		setOnTouchListener(this);
		mPageLeft = new CurlMesh(10);
		mPageRight = new CurlMesh(10);
		mPageCurl = new CurlMesh(10);
		mPageLeft.setFlipTexture(true);
		mPageRight.setFlipTexture(false);

		// page head touching sound
		mChildHeadSpotSoundListener = new ChildHeadSpotSoundListener();
		mHeadSpotSound = new SpotSound(getContext());

		mChildFlipDialogCloseListener = new ChildFlipDialogCloseListener(this);

	}

	/**
	 * Renderer callback for each frame; it does work only while a release animation runs. Once the
	 * duration has passed it commits the turn by swapping meshes; before that it eases the pointer
	 * from source to target and re-curls.
	 */
	public void onDrawFrame() {

		if (mAnimate) {

			long currentTime = System.currentTimeMillis();

			if (currentTime >= mAnimationStartTime + mAnimationDurationTime) {
				// The curl mesh becomes the right page and the old right mesh becomes the idle
				// curl mesh; no texture is reloaded.
				if (mAnimationTargetEvent == SET_CURL_TO_RIGHT) {
					// Switch curled page to right.
					CurlMesh right = mPageCurl;
					CurlMesh curl = mPageRight;
					right.setRect(mRenderer.getPageRect(2));
					right.setFlipTexture(false);
					right.reset();
					mRenderer.removeCurlMesh(curl);
					mPageCurl = curl;
					mPageRight = right;

					// A left-edge curl that lands on the right side has turned a page back.
					if (mCurlState == CURL_LEFT)
						mCurrentIndex--;
				} else if (mAnimationTargetEvent == SET_CURL_TO_LEFT) {
					// Switch curled page to left.
					CurlMesh left = mPageCurl;
					CurlMesh curl = mPageLeft;
					left.setRect(mRenderer.getPageRect(1));
					left.setFlipTexture(true);
					left.reset();
					mRenderer.removeCurlMesh(curl);

					// The left mesh was just added through this swap; it is taken out again when
					// the left page is not to be drawn.
					if (!mRenderLeftPage) {
						mRenderer.removeCurlMesh(left);
					}

					mPageCurl = curl;
					mPageLeft = left;

					// A right-edge curl that lands on the left side has turned a page forward.
					if (mCurlState == CURL_RIGHT)
						mCurrentIndex++;
				}

				mCurlState = CURL_NONE;
				mAnimate = false;
				// One more frame draws the flat final state; after this, mAnimate is false and no
				// further frames are requested.
				requestRender();

			} else {
				mPointerPos.mPos.set(mAnimationSource);
				// t starts as the fraction of time remaining, then becomes 1-t³(3-2t). At half
				// time, t=0.5 gives 1-0.125·2=0.75, so the pointer is 75% of the way; t=1 gives 0
				// and t=0 gives 1.
				float t = 1f - ((float) (currentTime - mAnimationStartTime) / mAnimationDurationTime);
				t = 1f - (t * t * t * (3 - 2 * t));
				mPointerPos.mPos.x += (mAnimationTarget.x - mAnimationSource.x)
						* t;
				mPointerPos.mPos.y += (mAnimationTarget.y - mAnimationSource.y)
						* t;
				// setCurlPos requests a render, which brings the next frame and so keeps the
				// animation going.
				updateCurlPos(mPointerPos);
			}
			// These run on every animated frame, not only when the turn completes.
			playSong(this.mCurrentIndex);
			loadHeadSpotSound(this.mCurrentIndex);
			changeIndex(this.mCurrentIndex);
		}
	}
	/**
	 * Maps a page index to a narration track. Index 0 and two-page mode use the index itself. In
	 * one-page mode, even pages play nothing and an odd index i plays (i+1)/2: 1→1, 3→2, 5→3.
	 */
	private void playSong(int i) {
		if (i == 0) {
			mReadSound.startMusic(i, false);
		} else {
			if (mViewMode == SHOW_ONE_PAGE) {
				if (i == 1) {
					mReadSound.startMusic(i, false);
				} else if (i % 2 == 0) {

				} else {
					i = i / 2 + 1;
					mReadSound.startMusic(i, false);
				}
			} else {
				mReadSound.startMusic(i, false);
			}

		}
	}
	
	/**
	 * Reports the index, page count and view mode to the index handler.
	 */
	private void changeIndex(int i) {
		mIndexHandler.changeIndex(i, mPageProvider.getPageCount(), mViewMode);
	}

	/**
	 * Renderer callback with the bitmap size pages should be drawn at; its first call is what lets
	 * updatePages build the meshes.
	 */
	public void onPageSizeChanged(int width, int height) {
		mPageBitmapWidth = width;
		mPageBitmapHeight = height;
		updatePages();
		requestRender();
	}

	public void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		requestRender();

		if (mSizeChangedObserver != null) {
			mSizeChangedObserver.onSizeChanged(w, h);
		}
	}

	/**
	 * Called when a new GL surface exists; textures from an earlier surface do not carry over, so
	 * all three meshes have their textures reset.
	 */
	public void onSurfaceCreated() {
		mPageLeft.resetTexture();
		mPageRight.resetTexture();
		mPageCurl.resetTexture();
	}

	/**
	 * Touches are ignored during a release animation, before a provider is set, or while a
	 * scripted curl runs. A press on a hotspot returns before any curl state changes.
	 */
	public boolean onTouch(View view, MotionEvent me) {

		if (mAnimate || mPageProvider == null || isAutomating)
			return false;

		boolean isTouched = checkTouch(me, mCurrentIndex);

		if (isTouched)
			return false;

		RectF rightRect = mRenderer.getPageRect(2);
		RectF leftRect = mRenderer.getPageRect(1);

		/**
		 * Store pointer position.
		 */
		mPointerPos.mPos.set(me.getX(), me.getY());
		// Converts view pixels into the renderer's coordinate space, which the page rectangles
		// use.
		mRenderer.translate(mPointerPos.mPos);

		if (mEnableTouchPressure) {
			mPointerPos.mPressure = me.getPressure();
		} else {
			// A fixed pressure of 0.8 makes the curl radius one fifth of a third of the page
			// width.
			mPointerPos.mPressure = 0.8f;
		}

		switch (me.getAction()) {

		case MotionEvent.ACTION_DOWN: {

			mDragStartPos.set(mPointerPos.mPos);

			// Here top is the larger y value, as the comparisons show, so these clamp the start y
			// into the page's vertical span.
			if (mDragStartPos.y > rightRect.top) {
				mDragStartPos.y = rightRect.top;
			} else if (mDragStartPos.y < rightRect.bottom) {
				mDragStartPos.y = rightRect.bottom;
			}

			if (mViewMode == SHOW_TWO_PAGES) {
				// Two-page mode: a press left of the spine curls back, but only when a previous
				// page exists; a press on the right page curls forward.
				if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
					mDragStartPos.x = leftRect.left;
					startCurl(CURL_LEFT);
				} else if (mDragStartPos.x >= rightRect.left
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					// The forward curl is refused on the last page when last-page curling is off,
					// and no curl state is set.
					if (!mAllowLastPageCurl
							&& mCurrentIndex >= mPageProvider.getPageCount() - 1)
						return false;
					startCurl(CURL_RIGHT);
				}
			} else if (mViewMode == SHOW_ONE_PAGE) {

				// One-page mode splits the single right page at its centre: the left half curls
				// back and the right half curls forward.
				float halfX = (rightRect.right + rightRect.left) / 2;

				if (mDragStartPos.x < halfX && mCurrentIndex > 0) {
					mDragStartPos.x = rightRect.left;
					startCurl(CURL_LEFT);
				} else if (mDragStartPos.x >= halfX
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					if (!mAllowLastPageCurl
							&& mCurrentIndex >= mPageProvider.getPageCount() - 1)
						return false;
					startCurl(CURL_RIGHT);
				}
			}

			// Neither branch matched, for example a back press on page 0, so the gesture is not
			// taken.
			if (mCurlState == CURL_NONE) {
				return false;
			} else {
				updateCurlPos(mPointerPos);

				return true;
			}

		}

		case MotionEvent.ACTION_MOVE: {

			updateCurlPos(mPointerPos);

			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (mCurlState == CURL_LEFT || mCurlState == CURL_RIGHT) {
				// Animate curl to completion.
				mAnimationSource.set(mPointerPos.mPos);
				mAnimationStartTime = System.currentTimeMillis();

				// On release the turn goes back to the right if the pointer is right of the page
				// centre in one-page mode, or right of the spine in two-page mode; otherwise it
				// completes to the left.
				if ((mViewMode == SHOW_ONE_PAGE && mPointerPos.mPos.x > (rightRect.left + rightRect.right) / 2)
						|| (mViewMode == SHOW_TWO_PAGES && mPointerPos.mPos.x > rightRect.left)) {

					mAnimationTarget.set(mDragStartPos);
					mAnimationTarget.x = mRenderer.getPageRect(2).right;
					mAnimationTargetEvent = SET_CURL_TO_RIGHT;
				} else {
					mAnimationTarget.set(mDragStartPos);
					// A forward curl, or any curl in two-page mode, lands on the left page's left
					// edge; a backward single-page curl lands on the right page's left edge.
					if (mCurlState == CURL_RIGHT
							|| mViewMode == SHOW_TWO_PAGES)
						mAnimationTarget.x = leftRect.left;
					else
						mAnimationTarget.x = rightRect.left;
					mAnimationTargetEvent = SET_CURL_TO_LEFT;
				}

				mAnimate = true;
				requestRender();
			}
			break;
		}
		}
		return true;
	}

	/**
	 * Checks only ACTION_DOWN and returns true when the press opened a flash card or played a
	 * sound. The flash-card count picks which card regions are tested, and card n sits in region
	 * n. Then it tests a spot-sound band and a head-sound band, all measured from the view size.
	 */
	private boolean checkTouch(MotionEvent me, int curPage) {

		int spotSongLength = 0;

		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			if (mRead_princess.getSpotSongListForFirst() != null) {
				spotSongLength = mRead_princess.getSpotSongListForFirst().length;
			} else if (mRead_princess.getmSpotSongPaths() != null) {
				spotSongLength = mRead_princess.getmSpotSongPaths().length;
			}

			if (this.mViewMode == SHOW_ONE_PAGE) {

				// One-page mode handles only odd pages whose half-index has a spot song: for
				// curPage 5 with 3 songs, 5/2=2<3 passes; page 7 fails.
				if (curPage == 0 || curPage % 2 == 0
						|| curPage / 2 >= spotSongLength) {
					return false;
				}
				// Flash cards are looked up by spread index, so odd single pages 1, 3, 5 read
				// lists 1, 2, 3.
				ArrayList<Integer> flashCardList = mRead_princess
						.getFlashCardPageList(getIndexForPotrait(curPage));

				if (flashCardList != null) {

					switch (flashCardList.size()) {
					case 1:
						if (detectTopPotraitCard(me)) {

							showFlipCard(flashCardList.get(0), mDensity);
							return true;

						}
						break;
					case 2:
						if (detectTopPotraitCard(me)) {
							showFlipCard(flashCardList.get(0), mDensity);
							return true;
						}

						if (detectMiddlePotraitCard(me)) {
							showFlipCard(flashCardList.get(1), mDensity);
							return true;
						}

						break;
					case 3:
						if (detectTopPotraitCard(me)) {

							showFlipCard(flashCardList.get(0), mDensity);
							return true;
						}

						if (detectMiddlePotraitCard(me)) {

							showFlipCard(flashCardList.get(1), mDensity);

							return true;
						}

						if (detectBottomPotraitCard(me)) {

							showFlipCard(flashCardList.get(2), mDensity);

							return true;
						}

						break;

					default:
						break;
					}

				}

				// With three cards the spot band moves below the middle, leaving room for the
				// third card. For a height of 1200 it spans 600–800; otherwise it spans 400–800.
				// Both use the left half of the width.
				if (flashCardList != null && flashCardList.size() == 3) {
					if (me.getX() < (this.getMeasuredWidth() / 2)
							&& me.getY() > (this.getMeasuredHeight() / 2)
							&& me.getY() < (this.getMeasuredHeight() / 2 + this
									.getMeasuredHeight() / 6)) {
						SpoolSound.playSound(1, 1.0f);
						return true;
					}

				} else {

					if (me.getX() < (this.getMeasuredWidth() / 2)
							&& me.getY() > (this.getMeasuredHeight() / 2 - this
									.getMeasuredHeight() / 6)
							&& me.getY() < (this.getMeasuredHeight() / 2 + this
									.getMeasuredHeight() / 6)) {
						SpoolSound.playSound(1, 1.0f);
						return true;
					}
				}
				// Head-sound band from 3/4 to 15/16 of the height, which is 900–1125 for a height
				// of 1200. Narration is paused before the head sound plays.
				if (me.getX() < (this.getMeasuredWidth() / 2)
						&& me.getY() > (this.getMeasuredHeight() * 3 / 4)
						&& me.getY() < (this.getMeasuredHeight() * 15 / 16)) {
					if (!mReadSound.ismIsPause()) {
						mReadSound.pause();
					}
					mHeadSpotSound.playSpotSound();

					return true;
				}
			} else if (this.mViewMode == SHOW_TWO_PAGES) {

				// Two-page mode uses the page index directly: curPage must be positive and
				// curPage-1 must be below the spot song count.
				if (curPage == 0 || (curPage - 1 >= spotSongLength)) {
					return false;
				}

				ArrayList<Integer> flashCardList = mRead_princess
						.getFlashCardPageList(curPage);

				switch (flashCardList.size()) {
				case 1:
					if (detectTopLandscapeCard(me)) {

						showFlipCard(flashCardList.get(0), mDensity);
						return true;

					}
					break;
				case 2:
					if (detectTopLandscapeCard(me)) {
						showFlipCard(flashCardList.get(0), mDensity);
						return true;
					}

					if (detectMiddleLandscapeCard(me)) {
						showFlipCard(flashCardList.get(1), mDensity);
						return true;
					}

					break;
				case 3:
					if (detectTopLandscapeCard(me)) {
						showFlipCard(flashCardList.get(0), mDensity);

						return true;
					}

					if (detectMiddleLandscapeCard(me)) {
						showFlipCard(flashCardList.get(1), mDensity);

						return true;
					}

					if (detectBottomLandscapeCard(me)) {

						showFlipCard(flashCardList.get(2), mDensity);

						return true;
					}

					break;

				default:
					break;
				}

				if (flashCardList != null && flashCardList.size() == 3) {
					// Same bands as in portrait, but limited to a column between 1/16 and 1/4 of
					// the width, which is 100–400 for a width of 1600.
					if (me.getX() < (this.getMeasuredWidth() / 4)
							&& me.getX() > (this.getMeasuredWidth() / 16)
							&& me.getY() > (this.getMeasuredHeight() / 2)
							&& me.getY() < (this.getMeasuredHeight() / 2 + this
									.getMeasuredHeight() / 6)) {
						SpoolSound.playSound(1, 1.0f);
						return true;
					}

				} else {

					if (me.getX() < (this.getMeasuredWidth() / 4)
							&& me.getX() > (this.getMeasuredWidth() / 16)
							&& me.getY() > (this.getMeasuredHeight() / 2 - this
									.getMeasuredHeight() / 6)
							&& me.getY() < (this.getMeasuredHeight() / 2 + this
									.getMeasuredHeight() / 6)) {
						SpoolSound.playSound(1, 1.0f);
						return true;
					}
				}

				if (me.getX() < (this.getMeasuredWidth() / 4)
						&& me.getX() > (this.getMeasuredWidth() / 16)
						&& me.getY() > (this.getMeasuredHeight() * 3 / 4)
						&& me.getY() < (this.getMeasuredHeight() * 15 / 16)) {

					if (!mReadSound.ismIsPause()) {
						mReadSound.pause();
					}
					mHeadSpotSound.playSpotSound();

					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Hotspot bounds use integer division from left to right, so truncation happens at each step.
	 * For a height of 960: 960/4/24=10, giving y 310–410. For a width of 1600: 400·5/20=100 to
	 * 400·12/20=240.
	 */
	private boolean detectBottomLandscapeCard(MotionEvent me) {
		if (me.getY() < (this.getMeasuredHeight() / 4 / 24 * 41)
				&& me.getY() > (this.getMeasuredHeight() / 4 / 24 * 31)) {
			if (me.getX() > (this.getMeasuredWidth() / 4 * 5 / 20)
					&& me.getX() < (this.getMeasuredWidth() / 4 * 12 / 20))
				return true;
			else
				return false;

		} else
			return false;
	}

	/**
	 * Same column as the bottom card; for a height of 960 the band is y 90–190.
	 */
	private boolean detectTopLandscapeCard(MotionEvent me) {
		if (me.getY() < (this.getMeasuredHeight() / 4 / 24 * 19)
				&& me.getY() > (this.getMeasuredHeight() / 4 / 24 * 9)) {
			if (me.getX() > (this.getMeasuredWidth() / 4 * 5 / 20)
					&& me.getX() < (this.getMeasuredWidth() / 4 * 12 / 20))
				return true;
			else
				return false;

		} else
			return false;
	}

	/**
	 * For a height of 960 the middle band is y 200–300, between the top and bottom cards.
	 */
	private boolean detectMiddleLandscapeCard(MotionEvent me) {
		if (me.getY() < (this.getMeasuredHeight() / 4 / 24 * 30)
				&& me.getY() > (this.getMeasuredHeight() / 4 / 24 * 20)) {
			if (me.getX() > (this.getMeasuredWidth() / 4 * 5 / 20)
					&& me.getX() < (this.getMeasuredWidth() / 4 * 12 / 20))
				return true;
			else
				return false;

		} else
			return false;
	}

	/**
	 * Records the card number, then opens a dialog with the card's front and back images. For the
	 * "snow_white" book these are resource ids, and for other books they are strings. The tablet
	 * check chooses the large versions, and the close listener holds this view.
	 */
	public void showFlipCard(int index, int density) {
		this.setmFlipCardIndex(index);
		if (mRead_princess.getmBookIndex().equals("snow_white")) {

			int resFront;
			int resBack;
			if (DetectTablet.isTablet(getContext())) {
				resFront = mRead_princess.getmFlashCard().get(index - 1)
						.getFrontImageLarge();
				resBack = mRead_princess.getmFlashCard().get(index - 1)
						.getBackImageLarge();
				Log.e("XX","frontImageResource" + resFront);
				Log.e("XX","backImageResource" + resBack);
			} else {
				resFront = mRead_princess.getmFlashCard().get(index - 1)
						.getFrontImage();
				resBack = mRead_princess.getmFlashCard().get(index - 1)
						.getBackImage();
				Log.e("XX","frontImageResource" + resFront);
				Log.e("XX","backImageResource" + resBack);
			}

			mFlipDialog = new FlipDialog(getContext(), resFront, resBack,
					density);
			mFlipDialog.setmCloseListener(mChildFlipDialogCloseListener);
			mFlipDialog.show();

		} else {
			String strResFront;
			String strResBack;
			if (DetectTablet.isTablet(getContext())) {
				strResFront = mRead_princess.getmFlashCard().get(index - 1)
						.getFrontImageLargeString();
				strResBack = mRead_princess.getmFlashCard().get(index - 1)
						.getBackImageLargeString();
				Log.e("XX","frontImageResource" + strResFront);
				Log.e("XX","backImageResource" + strResBack);
			} else {
				strResFront = mRead_princess.getmFlashCard().get(index - 1)
						.getFrontImageString();
				strResBack = mRead_princess.getmFlashCard().get(index - 1)
						.getBackImageString();
				Log.e("XX","frontImageResource" + strResFront);
				Log.e("XX","backImageResource" + strResBack);

			}
			mFlipDialog = new FlipDialog(getContext(), strResFront, strResBack,
					density);
			mFlipDialog.setmCloseListener(mChildFlipDialogCloseListener);
			mFlipDialog.show();
		}

	}

	/**
	 * The flip dialog is cancelled and dropped before the GL surface pauses.
	 */
	@Override
	public void onPause() {

		if (mFlipDialog != null && mFlipDialog.isShowing()) {
			mFlipDialog.cancel();
			mFlipDialog = null;
		}

		super.onPause();
	}

	/**
	 * Portrait regions in integer arithmetic. For 720×1280: 1280/4/16=20 gives y 420–540, and
	 * 720/4=180 gives x 360/12=30 to 1260/12=105.
	 */
	private boolean detectBottomPotraitCard(MotionEvent me) {
		if (me.getY() > (this.getMeasuredHeight() / 4 / 16 * 21)
				&& me.getY() < (this.getMeasuredHeight() / 4 / 16 * 27))
			if (me.getX() > (this.getMeasuredWidth() / 4 * 2 / 12)
					&& me.getX() < (this.getMeasuredWidth() / 4 * 7 / 12))
				return true;
			else
				return false;
		else
			return false;
	}

	/**
	 * For 720×1280 this gives y 300–400 and x 36–126.
	 */
	private boolean detectMiddlePotraitCard(MotionEvent me) {
		if (me.getY() > (this.getMeasuredHeight() / 4 / 16 * 15)
				&& me.getY() < (this.getMeasuredHeight() / 4 / 16 * 20))
			if (me.getX() > (this.getMeasuredWidth() / 4 * 2 / 10)
					&& me.getX() < (this.getMeasuredWidth() / 4 * 7 / 10))
				return true;
			else
				return false;
		else
			return false;
	}

	/**
	 * For 720×1280 this gives y 180–300 and x 36–126, sharing the middle card's column.
	 */
	private boolean detectTopPotraitCard(MotionEvent me) {
		if (me.getY() < (this.getMeasuredHeight() / 4 / 16 * 15)
				&& me.getY() > (this.getMeasuredHeight() / 4 / 16 * 9))
			if (me.getX() > (this.getMeasuredWidth() / 4 * 2 / 10)
					&& me.getX() < (this.getMeasuredWidth() / 4 * 7 / 10))
				return true;
			else
				return false;
		else
			return false;
	}

	/**
	 * Maps a single-page index to its spread: 0→0, 1→1, odd n→n/2+1 (7→4); even pages give 0.
	 */
	private int getIndexForPotrait(int curPage) {
		int index = 0;
		if (curPage == 0) {
			index = 0;
		} else if (curPage == 1) {
			index = 1;
		} else if (curPage % 2 == 0) {

		} else {
			index = (curPage / 2) + 1;
		}

		return index;
	}

	public void setAllowLastPageCurl(boolean allowLastPageCurl) {
		this.mAllowLastPageCurl = allowLastPageCurl;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBackgroundColor(int color) {
		mRenderer.setBackgroundColor(color);
		requestRender();
	}

	/**
	 * Set curl position.
	 * 
	 * @param curlPos
	 *            Position.
	 * @param curlDir
	 *            Curl direction.
	 * @param radius
	 *            Radius.
	 */
	private void setCurlPos(PointF curlPos, PointF curlDir, double radius) {

		// Keeps the fold line inside the page being curled. A position beyond the start edge lays
		// the page flat. A fold that would leave the page through the top or bottom is turned to
		// pass through that corner.
		CurlMesh curlMesh = mPageCurl;

		// The right rectangle is the start page for forward curls and for backward curls in
		// one-page mode.
		if (mCurlState == CURL_RIGHT
				|| (mCurlState == CURL_LEFT && mViewMode == SHOW_ONE_PAGE)) {
			RectF startRect = mRenderer.getPageRect(2);
			if (curlPos.x >= startRect.right) {
				mPageCurl.reset();
				requestRender();

				return;
			}

			if (curlPos.x < startRect.left)
				curlPos.x = startRect.left;

			// leftY is where the fold line, perpendicular to curlDir through curlPos, crosses the
			// page's left edge; it is y + dirX·diffX/dirY.
			if (curlDir.y != 0) {
				float diffX = curlPos.x - startRect.left;
				float leftY = curlPos.y + ((curlDir.x * diffX) / curlDir.y);

				// The new direction is (y-top, left-x), whose perpendicular runs from (left, top)
				// to curlPos, so the fold passes through that corner.
				if (curlDir.y < 0 && leftY < startRect.top) {
					curlDir.x = (curlPos.y - startRect.top);
					curlDir.y = startRect.left - curlPos.x;
				} else if (curlDir.y > 0 && leftY > startRect.bottom) {
					curlDir.x = startRect.bottom - curlPos.y;
					curlDir.y = (curlPos.x - startRect.left);
				}
			}
		} else if (mCurlState == CURL_LEFT) {
			// A two-page backward curl works the same way against the left page's right edge.
			RectF startRect = mRenderer.getPageRect(1);
			if (curlPos.x <= startRect.left) {
				mPageCurl.reset();
				requestRender();

				return;
			}

			if (curlPos.x > startRect.right)
				curlPos.x = startRect.right;

			if (curlDir.y != 0) {
				float diffX = curlPos.x - startRect.right;
				float rightY = curlPos.y + ((curlDir.x * diffX) / curlDir.y);

				if (curlDir.y < 0 && rightY < startRect.top) {
					curlDir.x = (startRect.top - curlPos.y);
					curlDir.y = curlPos.x - startRect.right;
				} else if (curlDir.y > 0 && rightY > startRect.bottom) {
					curlDir.x = (curlPos.y - startRect.bottom);
					curlDir.y = startRect.right - curlPos.x;
				}
			}
		}

		// The mesh needs a unit direction; a zero-length direction cannot be normalised, so the
		// page is laid flat.
		double dist = Math.sqrt(curlDir.x * curlDir.x + curlDir.y * curlDir.y);

		if (dist != 0) {
			curlDir.x = (float) (curlDir.x / dist);
			curlDir.y = (float) (curlDir.y / dist);

			curlMesh.curl(curlPos, curlDir, radius);
		} else
			curlMesh.reset();

		requestRender();
	}

	/**
	 * A negative index or a missing provider gives 0; otherwise the index is capped. With 10
	 * pages, 12 becomes 10 when last-page curling is allowed and 9 when it is not.
	 */
	public void setCurrentIndex(int index) {
		if (mPageProvider == null || index < 0) {
			mCurrentIndex = 0;
		} else if (mAllowLastPageCurl) {
			mCurrentIndex = Math.min(index, mPageProvider.getPageCount());

		} else {
			mCurrentIndex = Math.min(index, mPageProvider.getPageCount() - 1);
		}
		if (mPageProvider != null) {
			Log.e("JJ", "inddex" + index + "mCurrent page" + mCurrentIndex
					+ "mPageProvider.getPageCount()" + mPageProvider.getPageCount());
		}

		updatePages();
		requestRender();
	}

	/**
	 * Can be used to enable/disable touch pressure.
	 * 
	 * @param enableTouchPressure
	 *            True if enable.
	 */
	public void setEnableTouchPressure(boolean enableTouchPressure) {
		this.mEnableTouchPressure = enableTouchPressure;
	}

	/**
	 * Set margins (or padding). Note: margins are proportional. Meaning a value
	 * of .1f will produce a 10% margin.
	 * 
	 * @param left
	 *            Left margin in percent.
	 * @param top
	 *            Top margin in percent.
	 * @param right
	 *            Right margin in percent.
	 * @param bottom
	 *            Bottom margin in percent.
	 */
	public void setMargins(float left, float top, float right, float bottom) {
		mRenderer.setMargins(left, top, right, bottom);
	}

	/**
	 * Sets the provider from which page content is retrieved and resets to the
	 * first page.
	 * 
	 * @param pageProvider
	 *            Page provider.
	 */
	public void setPageProvider(PageProvider pageProvider) {

		// Changing the provider always starts again at page 0.
		this.mPageProvider = pageProvider;
		this.mCurrentIndex = 0;

		updatePages();
		requestRender();
	}

	/**
	 * Sets whether the left page mesh is added to the renderer.
	 */
	public void setRenderLeftPage(boolean renderLeftPage) {
		mRenderLeftPage = renderLeftPage;
	}

	public void setSizeChangedObserver(SizeChangedObserver observer) {
		mSizeChangedObserver = observer;
	}

	/**
	 * Sets the view mode which is either one page or two facing pages. One page
	 * mode by default.
	 * 
	 * @param viewMode
	 *            View mode and number of pages either SHOW_ONE_PAGE or
	 *            SHOW_TWO_PAGES.
	 */

	public void setViewMode(int viewMode) {
		// Values other than the two constants leave the mode unchanged.
		switch (viewMode) {
		case SHOW_ONE_PAGE:
			mViewMode = viewMode;
			mPageLeft.setFlipTexture(true);
			mRenderer.setViewMode(SHOW_ONE_PAGE);
			break;
		case SHOW_TWO_PAGES:
			mViewMode = viewMode;
			mPageLeft.setFlipTexture(false);
			mRenderer.setViewMode(SHOW_TWO_PAGES);
			break;
		}
	}

	/**
	 * Start curling left or right page.
	 * 
	 * @param curlEdge
	 *            Either CURL_LEFT or CURL_RIGHT.
	 */
	private void startCurl(int curlEdge) {
		// Removes all three meshes and adds back only those with content, adding the curl mesh
		// last. The mesh swap means the curl mesh keeps the texture of the page being lifted.
		switch (curlEdge) {
		// Left side "curl"
		case CURL_LEFT: {
			// Remove meshes from renderer.
			mRenderer.removeCurlMesh(mPageLeft);
			mRenderer.removeCurlMesh(mPageRight);
			mRenderer.removeCurlMesh(mPageCurl);

			// Swap left and curl meshes.
			CurlMesh tmp = mPageLeft;
			mPageLeft = mPageCurl;
			mPageCurl = tmp;

			// If there is something to show on bottom-left page.
			if (mCurrentIndex > 1) {
				// Show left hand page below curled one.
				updatePage(mPageLeft.getTexturePage(), mCurrentIndex - 2);
				mPageLeft.setFlipTexture(true);
				mPageLeft.setRect(mRenderer.getPageRect(1));
				mPageLeft.reset();

				if (mRenderLeftPage) {
					mRenderer.addCurlMesh(mPageLeft);
				}
			}

			// If there is something to show on bottom-right page.
			if (mCurrentIndex < mPageProvider.getPageCount()) {
				// Show right hand page below curled one.
				mPageRight.setFlipTexture(false);
				mPageRight.setRect(mRenderer.getPageRect(2));
				mPageRight.reset();
				mRenderer.addCurlMesh(mPageRight);
			}

			// mCurlState still holds the state from before this call, since it is only set below.
			if (mViewMode == SHOW_ONE_PAGE
					|| (mCurlState == CURL_LEFT && mViewMode == SHOW_TWO_PAGES)) {
				mPageCurl.setRect(mRenderer.getPageRect(2));
				mPageCurl.setFlipTexture(false);
			} else {
				mPageCurl.setRect(mRenderer.getPageRect(1));
				mPageCurl.setFlipTexture(true);
			}

			mPageCurl.reset();
			mRenderer.addCurlMesh(mPageCurl);

			mCurlState = CURL_LEFT;
			break;
		}
		// Right side "curl".
		case CURL_RIGHT: {

			// Remove meshes from renderer.
			mRenderer.removeCurlMesh(mPageLeft);
			mRenderer.removeCurlMesh(mPageRight);
			mRenderer.removeCurlMesh(mPageCurl);

			// Swap right and curl meshes.
			CurlMesh tmp = mPageRight;
			mPageRight = mPageCurl;
			mPageCurl = tmp;

			// If there is something to show on bottom-left page.
			if (mCurrentIndex > 0) {
				// Show left hand page below curled one.
				mPageLeft.setFlipTexture(true);
				mPageLeft.setRect(mRenderer.getPageRect(1));
				mPageLeft.reset();

				if (mRenderLeftPage) {
					mRenderer.addCurlMesh(mPageLeft);
				}
			}

			// If there is something to show on bottom-right page.
			if (mCurrentIndex < mPageProvider.getPageCount() - 1) {
				// Show right hand page below curled one.
				updatePage(mPageRight.getTexturePage(), mCurrentIndex + 1);

				mPageRight.setRect(mRenderer.getPageRect(2));
				mPageRight.setFlipTexture(false);
				mPageRight.reset();
				mRenderer.addCurlMesh(mPageRight);
			}

			mPageCurl.setRect(mRenderer.getPageRect(2));
			mPageCurl.setFlipTexture(false);
			mPageCurl.reset();

			mRenderer.addCurlMesh(mPageCurl);
			mCurlState = CURL_RIGHT;
			break;
		}
		}
	}

	/**
	 * Turns the pointer into a fold position, direction and radius for setCurlPos. The radius is a
	 * third of the page width times (1-pressure); with pressure 0.8 and width 1 it is about 0.067,
	 * so the curl length radius·π is about 0.21.
	 */
	@SuppressLint("FloatMath")
	private void updateCurlPos(PointerPosition pointerPos) {

		double tmpRadius = mRenderer.getPageRect(2).width() / 3.0f;

		// This value is used for page curl
		double radius = tmpRadius * Math.max(1f - pointerPos.mPressure, 0f);

		mCurlPos.set(pointerPos.mPos);

		if (mCurlState == CURL_RIGHT
				|| (mCurlState == CURL_LEFT && mViewMode == SHOW_TWO_PAGES)) {
			mCurlDir.x = (mCurlPos.x - mDragStartPos.x);
			mCurlDir.y = (mCurlPos.y - mDragStartPos.y);
			float dist = (float) Math.sqrt(mCurlDir.x * mCurlDir.x + mCurlDir.y
					* mCurlDir.y);

			float pageWidth = mRenderer.getPageRect(2).width();
			double curlLen = radius * Math.PI;
			// A long drag shortens the curl so it fits within two page widths. For example, width
			// 1 and dist 1.9 exceeds 2-0.21, so curlLen becomes 0.1 and the radius about 0.032.
			if (dist > (2 * pageWidth) - curlLen) {
				curlLen = Math.max((2 * pageWidth) - dist, 0f);
				radius = curlLen / Math.PI;
			}

			// Past the curl length, the fold is pulled back along the drag by half the excess. In
			// two-page mode only y moves this way; in one-page mode x is left alone and the radius
			// is limited instead.
			if (dist >= curlLen) {
				double translate = (dist - curlLen) / 2;

				if (mViewMode == SHOW_TWO_PAGES) {
					mCurlPos.x -= mCurlDir.x * translate / dist;
				} else {
					// Shrink the radius as the curl nears the page's left edge.
					float pageLeftX = mRenderer.getPageRect(2).left;
					radius = Math.max(Math.min(mCurlPos.x - pageLeftX, radius), 0.0);
				}
				mCurlPos.y -= mCurlDir.y * translate / dist;

			} else {
				// On a short drag the fold moves forward by radius·sin(π·sqrt(dist/curlLen)); at
				// dist=curlLen/4 the angle is π/2, so it moves a full radius.
				double angle = Math.PI * Math.sqrt(dist / curlLen);
				double translate = radius * Math.sin(angle);
				mCurlPos.x += mCurlDir.x * translate / dist;
				mCurlPos.y += mCurlDir.y * translate / dist;

			}

		} else if (mCurlState == CURL_LEFT) {
			// Shrink the radius as the curl nears the page's left edge.
			float pageLeftX = mRenderer.getPageRect(2).left;
			radius = Math.max(Math.min(mCurlPos.x - pageLeftX, radius), 0.0);
			float pageRightX = mRenderer.getPageRect(2).right;
			mCurlPos.x -= Math.min(pageRightX - mCurlPos.x, radius);
			mCurlDir.x = mCurlPos.x + mDragStartPos.x;
			mCurlDir.y = mCurlPos.y - mDragStartPos.y;
		}

		setCurlPos(mCurlPos, mCurlDir, radius);
	}

	/**
	 * The page is cleared before the provider fills it at the current bitmap size.
	 */
	private void updatePage(CurlPage page, int index) {
		page.reset();
		mPageProvider.updatePage(page, mPageBitmapWidth, mPageBitmapHeight,
				index);
	}

	/**
	 * Rebuilds all meshes from mCurrentIndex and the curl state. With index 4 and a forward curl,
	 * left shows 3, the curl 4 and right 5; with a backward curl, left shows 2, the curl 3 and
	 * right 4. Out-of-range indexes leave that mesh out.
	 */
	private void updatePages() {
		if (mPageProvider == null || mPageBitmapWidth <= 0
				|| mPageBitmapHeight <= 0)
			return;

		mRenderer.removeCurlMesh(mPageLeft);
		mRenderer.removeCurlMesh(mPageRight);
		mRenderer.removeCurlMesh(mPageCurl);

		int leftIdx = mCurrentIndex - 1;
		int rightIdx = mCurrentIndex;
		int curlIdx = -1;

		if (mCurlState == CURL_LEFT) {
			curlIdx = leftIdx;
			leftIdx--;
		} else if (mCurlState == CURL_RIGHT) {
			curlIdx = rightIdx;
			rightIdx++;
		}

		if (rightIdx >= 0 && rightIdx < mPageProvider.getPageCount()) {
			updatePage(mPageRight.getTexturePage(), rightIdx);
			mPageRight.setFlipTexture(false);
			mPageRight.setRect(mRenderer.getPageRect(2));
			mPageRight.reset();
			mRenderer.addCurlMesh(mPageRight);
		}

		if (leftIdx >= 0 && leftIdx < mPageProvider.getPageCount()) {
			updatePage(mPageLeft.getTexturePage(), leftIdx);
			mPageLeft.setFlipTexture(true);
			mPageLeft.setRect(mRenderer.getPageRect(1));
			mPageLeft.reset();

			if (mRenderLeftPage) {
				mRenderer.addCurlMesh(mPageLeft);
			}
		}

		if (curlIdx >= 0 && curlIdx < mPageProvider.getPageCount()) {
			updatePage(mPageCurl.getTexturePage(), curlIdx);

			if (mCurlState == CURL_RIGHT) {
				mPageCurl.setFlipTexture(true);
				mPageCurl.setRect(mRenderer.getPageRect(2));
			} else {
				mPageCurl.setFlipTexture(false);
				mPageCurl.setRect(mRenderer.getPageRect(1));
			}

			mPageCurl.reset();
			mRenderer.addCurlMesh(mPageCurl);
		}
		// Narration, spot sounds and the index report are refreshed on every rebuild.
		playSong(mCurrentIndex);
		loadHeadSpotSound(mCurrentIndex);
		changeIndex(mCurrentIndex);
	}

	/**
	 * Loads the spot sound and head sound for the shown page, keyed by curIndex. For odd single
	 * pages the "snow_white" book reads entry curIndex/2 of its own lists, and other books read
	 * curIndex/2+1. For page 5 these are entries 2 and 3.
	 */
	private void loadHeadSpotSound(int curIndex) {
		int spotSongLength = 0;

		if (mRead_princess.getmBookIndex().equals("snow_white")) {
			spotSongLength = mRead_princess.getSpotSongListForFirst().length;
		} else {
			spotSongLength = mRead_princess.getmSpotSongPaths().length;
		}
		if (this.mViewMode == SHOW_ONE_PAGE) {
			if (curIndex == 1) {
				if (mRead_princess.getmBookIndex().equals("snow_white")) {
					SpoolSound.loadSound(mRead_princess
							.getSpotSongListForFirst()[curIndex - 1],
							curIndex);
					mHeadSpotSound.setSpotSound(mRead_princess
							.getHeadSongListForFirst()[curIndex - 1], curIndex);
				} else {
					SpoolSound.loadSound(mRead_princess.getmSpotSongPaths()[curIndex], curIndex);
					mHeadSpotSound.setSpotSound(mRead_princess.getmHeadSongPaths()[curIndex], curIndex);
				}

			} else if (curIndex == 0) {

			} else if (curIndex % 2 == 0) {

			} else {
				if (mRead_princess.getmBookIndex().equals("snow_white")) {
					if ((curIndex / 2) < spotSongLength) {

						SpoolSound.loadSound(mRead_princess
								.getSpotSongListForFirst()[curIndex / 2],
								curIndex);
						mHeadSpotSound.setSpotSound(mRead_princess
								.getHeadSongListForFirst()[curIndex / 2], curIndex);
					}
				} else {
					if ((curIndex / 2+1) < spotSongLength) {
						SpoolSound.loadSound(mRead_princess.getmSpotSongPaths()[curIndex/2+1], curIndex);
						mHeadSpotSound.setSpotSound(mRead_princess.getmHeadSongPaths()[curIndex/2+1], curIndex);
					}
				}

			}
		} else if (this.mViewMode == SHOW_TWO_PAGES) {

			// Two-page mode: page 0 loads nothing, and later pages read entry curIndex-1 or
			// curIndex depending on the book.
			if (curIndex == 0) {
			} else if ((curIndex - 1) < spotSongLength) {
				if (mRead_princess.getmBookIndex().equals("snow_white")) {
					Log.e("XXX", "into the landscape");
					SpoolSound.loadSound(mRead_princess
							.getSpotSongListForFirst()[curIndex - 1],
							curIndex);
					mHeadSpotSound.setSpotSound(mRead_princess
							.getHeadSongListForFirst()[curIndex - 1], curIndex);
				} else {
					if (curIndex < spotSongLength) {
						SpoolSound.loadSound(mRead_princess.getmSpotSongPaths()[curIndex], curIndex);
						mHeadSpotSound.setSpotSound(mRead_princess.getmHeadSongPaths()[curIndex], curIndex);
					}
				}
			}
		}
	}

	public ReadSound getmReadSound() {
		return mReadSound;
	}

	/**
	 * Also connects the head spot sound to a listener that holds this read sound.
	 */
	public void setmReadSound(ReadSound mReadSound) {
		this.mReadSound = mReadSound;
		this.mChildHeadSpotSoundListener.setmReadSound(mReadSound);
		this.mHeadSpotSound
				.setmHeadSpotSoundListener(mChildHeadSpotSoundListener);
	}

	/**
	 * Set while a scripted curl runs; it blocks touches and a second scripted curl until the run
	 * ends.
	 */
	private boolean isAutomating;

	/**
	 * Position of the scripted pointer in view pixels, moved one pixel per step.
	 */
	private float mCurlPosX;

	private float mCurlPosY;

	/**
	 * Simulates a press at the left edge, at half height, with the touch path's clamping and
	 * back-curl test. It then queues message 0 on the automate object. When the index is 0 no curl
	 * starts, but the steps still run.
	 */
	public void automateCurlLeft() {

		if (isAutomating)
			return;

		if (mAnimate) {
			return;
		}

		isAutomating = true;

		RectF rightRect = mRenderer.getPageRect(2);
		RectF leftRect = mRenderer.getPageRect(1);

		float x = 1.0f;
		float y = getMeasuredHeight() / 2;

		mCurlPosX = x;
		mCurlPosY = y;

		mPointerPos.mPos.set(x, y);
		mRenderer.translate(mPointerPos.mPos);

		mPointerPos.mPressure = 0.8f;

		mDragStartPos.set(mPointerPos.mPos);

		if (mDragStartPos.y > rightRect.top) {
			mDragStartPos.y = rightRect.top;
		} else if (mDragStartPos.y < rightRect.bottom) {
			mDragStartPos.y = rightRect.bottom;
		}

		if (mViewMode == SHOW_TWO_PAGES) {
			if (mCurrentIndex > 0) {
				mDragStartPos.x = leftRect.left;
				startCurl(CURL_LEFT);
			}
		} else if (mViewMode == SHOW_ONE_PAGE) {

			float halfX = (rightRect.right + rightRect.left) / 2;

			if (mDragStartPos.x < halfX && mCurrentIndex > 0) {
				mDragStartPos.x = rightRect.left;
				startCurl(CURL_LEFT);
			}
		}

		mCurlAutomate.sendMessageAtTime(mCurlAutomate.obtainMessage(0), 5000);

	}

	/**
	 * Moves the scripted pointer one pixel right per step. It stops past 1/2+1/4+1/16 of the
	 * width, which is 650 for a width of 800, and then releases the curl.
	 */
	public void updateAutomateCurlLeft() {
		mCurlPosX = mCurlPosX + 1;
		mPointerPos.mPos.set(mCurlPosX, mCurlPosY);
		mRenderer.translate(mPointerPos.mPos);

		mPointerPos.mPressure = 0.8f;
		if (mCurlPosX > (getMeasuredWidth() / 2 + getMeasuredWidth() / 4 + (getMeasuredWidth() / 16))) {
			isAutomating = false;
			showFinAnimation();
		} else {
			updateCurlPos(mPointerPos);
			mCurlAutomate.sendMessageAtTime(mCurlAutomate.obtainMessage(0), 5000);
		}
	}

	/**
	 * Simulates a press at the right edge and starts a forward curl. The run ends at once if the
	 * last page may not be curled.
	 */
	public void automateCurlRight() {

		if (isAutomating)
			return;

		if (mAnimate) {
			return;
		}

		isAutomating = true;

		RectF rightRect = mRenderer.getPageRect(2);

		float x = getMeasuredWidth();
		float y = getMeasuredHeight() / 2;

		mCurlPosX = x;
		mCurlPosY = y;

		mPointerPos.mPos.set(x, y);
		mRenderer.translate(mPointerPos.mPos);

		mPointerPos.mPressure = 0.8f;


        mDragStartPos.set(mPointerPos.mPos);

        if (mDragStartPos.y > rightRect.top) {
            mDragStartPos.y = rightRect.top;
        } else if (mDragStartPos.y < rightRect.bottom) {
            mDragStartPos.y = rightRect.bottom;
        }
        if (mViewMode == SHOW_TWO_PAGES) {

            if (mDragStartPos.x >= rightRect.left
                    && mCurrentIndex < mPageProvider.getPageCount()) {
                mDragStartPos.x = rightRect.right;
                if (mAllowLastPageCurl
                        || mCurrentIndex < mPageProvider.getPageCount() - 1)
                    startCurl(CURL_RIGHT);
                else {
                    isAutomating = false;
                    return;
                }
            }
        } else if (mViewMode == SHOW_ONE_PAGE) {

            float halfX = (rightRect.right + rightRect.left) / 2;
            if (mDragStartPos.x >= halfX
                    && mCurrentIndex < mPageProvider.getPageCount()) {
                mDragStartPos.x = rightRect.right;
                if (mAllowLastPageCurl
                        || mCurrentIndex < mPageProvider.getPageCount() - 1) {
					startCurl(CURL_RIGHT);
                } else {

                    isAutomating = false;
                    return;
                }

            }
        }

		// The first forward step is queued with a different time value than the later steps.
		mCurlAutomate.sendMessageAtTime(mCurlAutomate.obtainMessage(1), 2000);
	}

	/**
	 * Moves the scripted pointer one pixel left per step until it passes the middle of the view,
	 * then releases the curl.
	 */
	public void updateAutomateCurlRight() {

		mCurlPosX = mCurlPosX - 1;

		mPointerPos.mPos.set(mCurlPosX, mCurlPosY);
		mRenderer.translate(mPointerPos.mPos);

		mPointerPos.mPressure = 0.8f;

		if (mCurlPosX < (getMeasuredWidth() / 2)) {
			isAutomating = false;
			showFinAnimation();
		} else {

			updateCurlPos(mPointerPos);

			mCurlAutomate.sendMessageAtTime(mCurlAutomate.obtainMessage(1), 5000);
		}
	}

	/**
	 * Moves the pointer 10 pixels left, then releases exactly as ACTION_UP does, choosing the
	 * landing side from the pointer position. isAutomating is cleared only when a curl is active.
	 */
	public void showFinAnimation() {
		RectF rightRect = mRenderer.getPageRect(2);
		RectF leftRect = mRenderer.getPageRect(1);

		mCurlPosX = mCurlPosX - 10;

		mPointerPos.mPos.set(mCurlPosX, mCurlPosY);
		mRenderer.translate(mPointerPos.mPos);

		mPointerPos.mPressure = 0.8f;

		if (mCurlState == CURL_LEFT || mCurlState == CURL_RIGHT) {
			// Animate curl to completion.
			mAnimationSource.set(mPointerPos.mPos);
			mAnimationStartTime = System.currentTimeMillis();

			if ((mViewMode == SHOW_ONE_PAGE && mPointerPos.mPos.x > (rightRect.left + rightRect.right) / 2)
					|| (mViewMode == SHOW_TWO_PAGES && mPointerPos.mPos.x > rightRect.left)) {
				mAnimationTarget.set(mDragStartPos);
				mAnimationTarget.x = mRenderer.getPageRect(2).right;
				mAnimationTargetEvent = SET_CURL_TO_RIGHT;
			} else {
				mAnimationTarget.set(mDragStartPos);
				if (mCurlState == CURL_RIGHT || mViewMode == SHOW_TWO_PAGES)
					mAnimationTarget.x = leftRect.left;
				else
					mAnimationTarget.x = rightRect.left;
				mAnimationTargetEvent = SET_CURL_TO_LEFT;
			}

			mAnimate = true;
			isAutomating = false;
			requestRender();
		}
	}
	
	/**
	 * Releases the pooled spot sounds and the head spot sound.
	 */
	public void onStop() {
		SpoolSound.cleanup();
		mHeadSpotSound.release();
	}

	public IndexHandler getmIndexHandler() {
		return mIndexHandler;
	}

	public void setmIndexHandler(IndexHandler mIndexHandler) {
		this.mIndexHandler = mIndexHandler;
	}

	public Integer getmFlipCardIndex() {
		return mFlipCardIndex;
	}

	public void setmFlipCardIndex(Integer mFlipCardIndex) {
		this.mFlipCardIndex = mFlipCardIndex;
	}

}
