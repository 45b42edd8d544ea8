package app.alerts;

import android.os.Bundle;
import travel.ticketless.app.activities.alerts.AlertsContract;

/**
 * JourneyDetailsConstants exposes one shared instance as Companion.
 */
public final class Defaults {

    /** The disruptions destination's arguments (see DisruptionsActivityArgs): the alerts, and no routes. */
    public Bundle buildArguments(AlertsContract.Model.Alert[] disruptionList) {
        Bundle args = new Bundle();
        args.putParcelableArray("disruptionList", disruptionList);
        args.putParcelableArray("routeList", null);
        return args;
    }
}
