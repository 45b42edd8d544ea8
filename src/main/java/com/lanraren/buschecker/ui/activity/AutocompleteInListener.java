package com.lanraren.buschecker.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/** The search field flies to the place search's field; once there, it hides and the action bar goes. */
class AutocompleteInListener implements Animation.AnimationListener {
    private final DirectionsRequestActivity activity;

    AutocompleteInListener(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animatedSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animatedSearch.setVisibility(View.INVISIBLE);
        activity.setHeaderMode(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
