package com.lanraren.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The place search's input field: a clearable edit text. */
public class ClearableEditTextWithSearch extends ClearableEditText {

    public ClearableEditTextWithSearch(Context context) {
        super(context);
    }

    public ClearableEditTextWithSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
