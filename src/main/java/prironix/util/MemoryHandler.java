/*
 * A Handler that calls the observer's onComp for every message it receives, whatever the message,
 * before default handling.
 */
package prironix.util;

import android.os.Handler;
import android.os.Message;

import syrino.listener.CompObserver;

public class MemoryHandler extends Handler {
    private CompObserver mCompObserver;

    public MemoryHandler(CompObserver compObserver) {
        this.mCompObserver = compObserver;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCompObserver != null)
            mCompObserver.onComp();
        super.handleMessage(msg);
    }
}
