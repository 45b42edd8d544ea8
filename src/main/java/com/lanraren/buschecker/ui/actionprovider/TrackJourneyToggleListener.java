package com.lanraren.buschecker.ui.actionprovider;

import android.content.Context;
import android.content.Intent;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTracker;
import com.lanraren.buschecker.ui.activity.SettingsActivity;

/**
 * A TrackJourneyActionProvider listener for a screen that says whether a journey can be tracked and starts or
 * stops tracking (onToggleTracking). Start/Pause asks to track when the journey tracker is not tracking, and to
 * stop when it is; Options opens the app's settings.
 */
public abstract class TrackJourneyToggleListener implements TrackJourneyActionProvider.TrackJourneyActionProviderListener {

    public abstract boolean canTrackJourney();

    public abstract void onToggleTracking(boolean shouldTrack);

    @Override
    public void onClickStartPauseButton(TrackJourneyActionProvider provider) {
        if (canTrackJourney()) {
            final JourneyTracker tracker = MyApplication.instance.getDataStore().getJourneyTracker();
            onToggleTracking(tracker == null || !tracker.isTracking);
        }
    }

    @Override
    public void onClickOptionsButton(TrackJourneyActionProvider provider) {
        provider.hideDropDown();
        final Context context = provider.getContext();
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
}
