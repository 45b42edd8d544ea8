package com.lanraren.buschecker.datamodel.v2;

import java.util.Date;

/** The timetabled times of a call at a stop. */
public class TransitScheduledCall {
    public Date scheduledArrivalTime;
    public Date scheduledDepartureTime;
}
