package com.lanraren.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs the delayed filtering of a DelayAutoCompleteTextView: the message carries the text (obj) and the key
 * code (arg1).
 */
class FilterHandler extends Handler {
    private final WeakReference<DelayAutoCompleteTextView> view;

    FilterHandler(DelayAutoCompleteTextView view) {
        super(Looper.getMainLooper());
        this.view = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        DelayAutoCompleteTextView v = view.get();
        if (v != null) {
            DelayAutoCompleteTextView.performDelayedFiltering(v, (CharSequence) msg.obj, msg.arg1);
        }
    }
}
