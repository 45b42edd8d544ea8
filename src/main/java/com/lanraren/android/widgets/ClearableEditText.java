/*
 * The clear icon sits in the right compound-drawable slot. A text watcher adds or removes it on
 * every change and keeps the other three slots as they are. A touch released within the icon's
 * width of the right padding edge empties the text, and the watcher then hides the icon.
 */
package com.lanraren.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText that shows a clear button at its end while it holds text; tapping the button empties it. */
public class ClearableEditText extends EditText {
    private Drawable clearButton;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearButton = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds have to be set here, because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws with the bounds the drawable already has.
        clearButton.setBounds(0, 0, clearButton.getIntrinsicWidth(), clearButton.getIntrinsicHeight());
        // This runs before the watcher is added, so text already set from XML attributes shows or
        // hides the icon from the start.
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = length() > 0 ? clearButton : null;
        setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - clearButton.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
