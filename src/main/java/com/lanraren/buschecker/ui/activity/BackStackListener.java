package com.lanraren.buschecker.ui.activity;

import androidx.fragment.app.FragmentManager;

/** Once the place search is popped off the back stack, the planner screen brings its fields back. */
class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final DirectionsRequestActivity activity;

    BackStackListener(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.restoreIfNoFragments();
    }
}
