package com.lanraren.buschecker.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The search field flies back from the closed place search to the planner's field; the action bar returns. When a
 * place was picked (goAway), the request is shown on the map again with the camera on its places.
 */
class AutocompleteOutListener implements Animation.AnimationListener {
    private final DirectionsRequestActivity activity;
    private final boolean goAway;

    AutocompleteOutListener(DirectionsRequestActivity activity, boolean goAway) {
        this.activity = activity;
        this.goAway = goAway;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animatedSearch.setVisibility(View.VISIBLE);
        activity.autocompleteContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animatedSearch.setVisibility(View.INVISIBLE);
        activity.setHeaderMode(false);
        if (goAway) {
            activity.refreshAndApply(true);
        } else {
            activity.refreshUi();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
