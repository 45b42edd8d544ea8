package com.lanraren.android.widgets;

/** Told when a search field's clear button or its text is tapped. */
public interface OnClearListener {
    void onClear(ClearableTextViewWithSearch view);

    void onSearch(ClearableTextViewWithSearch view);
}
