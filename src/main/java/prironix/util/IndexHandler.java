/*
 * Remembers the last page index and builds a "current / total" label for it, then posts the label
 * to the activity. The label is recomputed only when the index differs from the stored one, or on
 * the first call.
 */
package prironix.util;

import jalvilix.princesseslearn.CurlActivity;

public class IndexHandler {
    private String mTextIndex;
    private CurlActivity mCurlActivity;
    private Integer mLastIndex;

    public IndexHandler(CurlActivity mCurlActivity) {
        this.mCurlActivity = mCurlActivity;
    }

    public void changeIndex(int index, int total, int bookType) {
        if (mLastIndex == null) {
            mLastIndex = index;
            showIndex(index, total, bookType);
            return;
        }
        if (mLastIndex != index) {
            // Only the stored index is clamped to the last page. showIndex reads that stored
            // value, not its own index argument.
            if (index > total - 1)
                mLastIndex = total - 1;
            else
                mLastIndex = index;
            showIndex(index, total, bookType);
        }
    }

    /**
     * Display page index
     *
     * @param index    current index
     * @param total    total
     * @param bookType portrait or landscape
     */
    private void showIndex(int index, int total, int bookType) {
        // bookType 1 counts spreads of two pages, rounded up: a total of 7 gives 4. Index 0 shows
        // "1 / 4", and odd index 3 shows 3/2+2 = 3, "3 / 4". Even nonzero indexes leave the label
        // unchanged.
        if (bookType == 1) {
            int indexTotalSize = 0;
            if (total % 2 != 0)
                indexTotalSize = indexTotalSize + 1;
            indexTotalSize = indexTotalSize + (total / 2);

            if (mLastIndex == 0)
                mTextIndex = (mLastIndex + 1) + " / " + indexTotalSize;
            else if (mLastIndex % 2 != 0)
                mTextIndex = ((mLastIndex / 2) + 2) + " / " + indexTotalSize;
        } else {
            mTextIndex = (mLastIndex + 1) + " / " + total;
        }

        // The runnable reads mTextIndex when it runs, not when it is posted.
        mCurlActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCurlActivity.changeIndex(mTextIndex);
            }
        });
    }

}
