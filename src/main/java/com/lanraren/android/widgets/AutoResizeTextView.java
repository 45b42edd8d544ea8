/*
 * After each layout, the text is measured against the width inside the padding. It is shrunk one
 * pixel at a time from the size it had when the view was built, and it stops once the text fits or
 * the size reaches the minimum.
 */
package com.lanraren.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A single-caption TextView whose text shrinks (down to its minimum size, 8sp unless set) until it fits the view's width. */
public class AutoResizeTextView extends TextView {
    private float minTextSizeSp = 8f;
    /**
     * This is read once, in the constructor, so each fit starts again from the first size, and the
     * text can grow back only up to it.
     */
    private float maxTextSizePx;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSizePx = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSizePx = getTextSize();
    }

    /** The smallest size, in sp, the text may shrink to. */
    public void setMinTextSize(float minTextSizeSp) {
        this.minTextSizeSp = minTextSizeSp;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText(right - left - getPaddingLeft() - getPaddingRight());
    }

    private void fitText(int availableWidth) {
        CharSequence text = getText();
        if (availableWidth <= 0 || text == null || text.length() == 0) {
            return;
        }
        float minPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSizeSp, getResources().getDisplayMetrics());
        float size = maxTextSizePx;
        getPaint().setTextSize(size);
        // For example, from 40px the loop tries 39, 38 and so on, until the text fits or the size
        // is no longer above minPx.
        while (size > minPx && getPaint().measureText(text, 0, text.length()) > availableWidth) {
            size -= 1f;
            getPaint().setTextSize(size);
        }
        // Only a changed size is applied, because setting the size asks for another layout, which
        // runs the fit again.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
