package app.main;

import app.requests.TripRequest;

public interface MainEventListener {
    /**
     * Callback for a selected index together with its trip request.
     */
    public abstract void onItemSelected(int i, TripRequest tripRequest);
}
