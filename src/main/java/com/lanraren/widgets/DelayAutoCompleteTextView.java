/*
 * Auto-complete field that debounces filtering: each performFiltering call cancels any pending
 * request and posts a new one 450 ms later. Typing "abc" quickly therefore runs a single filter
 * for "abc" after the last key.
 */
package com.lanraren.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class DelayAutoCompleteTextView extends AutoCompleteTextView {

    private Handler filterHandler = null;

    /* Lets the delay handler run the real filtering once the delay has passed */
    static void performDelayedFiltering(DelayAutoCompleteTextView view, CharSequence aText, int aKeyCode) {
        view.filterNow(aText, aKeyCode);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterHandler = new FilterHandler(this);
    }

    @Override
    protected void performFiltering(final CharSequence aText, final int aKeyCode) {

        filterHandler.removeMessages(0);
        // The key code travels in arg1 and the text in obj; the what value 0 must match the
        // removeMessages call above.
        filterHandler.sendMessageDelayed(filterHandler.obtainMessage(0, aKeyCode, 0, aText), 450);
    }

    private void filterNow(CharSequence aText, int aKeyCode) {
        // Calls the superclass directly, skipping the delaying override above, which would only
        // post another message.
        super.performFiltering(aText, aKeyCode);
    }
}
