/*
 * Holds two private bitmap fields and offers no methods to reach them.
 */
package prironix.bitmapmanager;

import android.graphics.Bitmap;

public class BitmapProvider
{
    private Bitmap mBitmapLeft;
    private Bitmap mBitmapCentre;
}
