/*
 * Maps a page index to the landscape left-page index: 0→0, 1→1, else index/2-1, e.g. 6→2.
 */
package prironix.util;

public class PageIndexCalculator {
    public static int indexOfLeftPageInLandscape(int index) {
        if (index == 0) {//First Page
            return 0;
        } else if (index == 1) {
            return 1;
        } else {
            return (index / 2 - 1);
        }
    }
}
