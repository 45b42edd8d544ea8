/*
 * Base for journey planners: a subclass implements planJourney and reports through
 * notifyJourneyPlanned or notifyJourneyPlanError. Both pass the result, with this provider as the
 * sender, to every registered listener. cancel only sets a flag that subclasses can read through
 * mCancelled or isCancelled.
 */
package com.lanraren.buschecker.providers;

import android.content.Context;

import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;

import java.util.ArrayList;
import java.util.List;

/** Plans journeys for a directions request and tells its listeners the plan. */
public abstract class JourneyPlanProvider {
    protected Context mContext;
    /**
     * Set by cancel; nothing in this class clears it again.
     */
    protected boolean mCancelled;
    private final List<JourneyPlanListener> listeners = new ArrayList<JourneyPlanListener>();

    public JourneyPlanProvider(Context context) {
        this.mContext = context;
    }

    public abstract void planJourney(DirectionsRequest directionsRequest);

    /** A plan that arrives after this is dropped. */
    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void addListener(JourneyPlanListener listener) {
        // Duplicates, compared by equals, are ignored, so a listener hears each result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(JourneyPlanListener listener) {
        listeners.remove(listener);
    }

    public void notifyJourneyPlanned(DirectionsResponse response) {
        // Loops over a copy so that a listener may add or remove listeners, itself included,
        // during the callback.
        for (JourneyPlanListener listener : new ArrayList<JourneyPlanListener>(listeners)) {
            listener.onJourneyPlanned(this, response);
        }
    }

    public void notifyJourneyPlanError(String message) {
        for (JourneyPlanListener listener : new ArrayList<JourneyPlanListener>(listeners)) {
            listener.onJourneyPlanError(this, message);
        }
    }
}
