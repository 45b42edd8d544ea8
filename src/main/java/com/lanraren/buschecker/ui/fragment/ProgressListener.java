package com.lanraren.buschecker.ui.fragment;

/** A screen hosting the place search, which shows its own progress while the planner works. */
public interface ProgressListener {
}
