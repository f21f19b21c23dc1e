/*
 * Runs curl-page animation steps on the Handler's thread. Each message's code selects a left or
 * right step, which is forwarded to the CurlView given at construction.
 */
package prironix.curlAutomate;

import android.os.Handler;
import android.os.Message;

import jalvilix.princesseslearn.CurlView;

public class CurlAutomate extends Handler
{
    private CurlView mCurlView;

    public CurlAutomate(CurlView curlView)
    {
        mCurlView = curlView;
    }
    @Override
    public void handleMessage(Message msg)
    {
        // Code 0 continues a left curl and code 1 a right curl. Code 2 and any other code do
        // nothing here beyond the base Handler handling.
        switch (msg.what)
        {
            case 0:
                continueLeftCurl();
                break;
            case 1:
                continueRightCurl();
                break;
            case 2:
                break;
        }
        super.handleMessage(msg);
    }

    public void continueRightCurl()
    {
        mCurlView.updateAutomateCurlRight();
    }

    public void continueLeftCurl()
    {
        mCurlView.updateAutomateCurlLeft();
    }
}
