/*
 * Links a stop to its scheduled call and holds per-journey values worked out elsewhere, marked
 * transient so serialization leaves them out. getDisplayTimeFormatted turns these into the time
 * text shown for the stop.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.content.Context;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.util.TimeFormatUtils;
import com.lanraren.buscheckeruklite.R;

public class TransitStopScheduledCall {

    //specific transport stop
    public TransitStop stop;

    public TransitScheduledCall scheduledCall;

    //calculated additional params from this stop
    public transient Integer relativeTimeSeconds;

    public transient float stopProgress;

    public transient boolean isDepartureStop;

    public String getDisplayTimeFormatted(Context context)
    {
        String displayTime = "";
        // Order of choice: departure-stop label, then relative seconds, then scheduled departure,
        // then scheduled arrival, else an empty string.
        if (isDepartureStop)
        {
            // Takes the string from the application instance rather than the passed context.
            displayTime = MyApplication.instance.getString(R.string.departure_stop);
        }
        else
        {
            if (relativeTimeSeconds != null) {
                displayTime = TimeFormatUtils.formatRelativeSeconds(relativeTimeSeconds);
            }
            else if (scheduledCall != null)
            {
                if (scheduledCall.scheduledDepartureTime!=null)
                {
                    displayTime = TimeFormatUtils.formatTime(scheduledCall.scheduledDepartureTime, context);
                }
                else if (scheduledCall.scheduledArrivalTime != null)
                {
                    displayTime = TimeFormatUtils.formatTime(scheduledCall.scheduledArrivalTime, context);
                }
            }
        }

        return displayTime;
    }


}
