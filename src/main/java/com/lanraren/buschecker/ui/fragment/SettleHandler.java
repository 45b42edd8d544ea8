/*
 * Runs the fragment's settle check whenever a SETTLE_MESSAGE arrives, holding the fragment only
 * weakly.
 */
package com.lanraren.buschecker.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Checks, each time its message comes, whether the DraggableMapFragment's camera has stopped moving. */
class SettleHandler extends Handler {
    /**
     * A queued delayed message does not keep a gone fragment alive; once the fragment is
     * collected, the message is dropped.
     */
    private final WeakReference<DraggableMapFragment> fragment;

    SettleHandler(DraggableMapFragment fragment) {
        // Bound to the main looper, so checkSettled runs on the UI thread.
        super(Looper.getMainLooper());
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        DraggableMapFragment f = fragment.get();
        if (f != null && msg.what == DraggableMapFragment.SETTLE_MESSAGE) {
            f.checkSettled();
        }
    }
}
