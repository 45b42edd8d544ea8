package com.lanraren.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text field that is not edited in place: tapping its text asks the listener to search, and the clear button
 * at its end (shown while it holds text) asks the listener to clear it.
 */
public class ClearableTextViewWithSearch extends TextView {
    private Drawable clearButton;
    private OnClearListener onClearListener;

    public ClearableTextViewWithSearch(Context context) {
        super(context);
        init();
    }

    public ClearableTextViewWithSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearButton = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBounds(0, 0, clearButton.getIntrinsicWidth(), clearButton.getIntrinsicHeight());
    }

    public void setOnClearListener(OnClearListener listener) {
        this.onClearListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (clearButton != null) {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearButton : null, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onClearListener != null) {
            if (length() > 0 && event.getX() > getWidth() - getPaddingRight() - clearButton.getIntrinsicWidth()) {
                onClearListener.onClear(this);
            } else {
                onClearListener.onSearch(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
