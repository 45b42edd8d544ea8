package com.lanraren.buschecker.datamodel.v2;

import android.content.Context;

import com.lanraren.buschecker.util.TimeFormatUtils;

import java.util.Date;

/**
 * A journey to plan: where from, where to and when. Sent to the planner as JSON; the end point being
 * edited on screen is not sent.
 */
public class DirectionsRequest {

    /** Which end of the journey the screen is editing. */
    public enum ActiveDirection {
        origin,
        destination
    }

    /** The journey time as the screen shows it, and whether it stands for "now". */
    public static class JourneyDisplayTime {
        public final String displayStr;
        public final boolean isNow;

        public JourneyDisplayTime(String displayStr, boolean isNow) {
            this.displayStr = displayStr;
            this.isNow = isNow;
        }
    }

    public PlacePoint origin;
    public PlacePoint destination;
    public int journeyTimeMode;
    private Date journeyTime;

    private transient ActiveDirection activeDirection = ActiveDirection.origin;

    public ActiveDirection getActiveDirection() {
        return activeDirection;
    }

    public void setActiveDirection(ActiveDirection activeDirection) {
        this.activeDirection = activeDirection;
    }

    public PlacePoint getActivePlacePoint() {
        return activeDirection == ActiveDirection.destination ? destination : origin;
    }

    public void setActivePlacePoint(PlacePoint placePoint) {
        if (activeDirection == ActiveDirection.destination) {
            destination = placePoint;
        } else {
            origin = placePoint;
        }
    }

    /** Null means now. */
    public Date getJourneyTime() {
        return journeyTime;
    }

    public void setJourneyTime(Date journeyTime) {
        this.journeyTime = journeyTime;
    }

    /** A journey can be planned once both ends are set. */
    public boolean valid() {
        return origin != null && destination != null;
    }

    /** With no journey time set the journey leaves now, and the current time is shown. */
    public JourneyDisplayTime getDisplayJourneyTime(Context context) {
        boolean isNow = journeyTime == null;
        Date shown = isNow ? new Date() : journeyTime;
        return new JourneyDisplayTime(TimeFormatUtils.formatTime(shown, context), isNow);
    }

    /** The end points are written with their place types, as the planner reads them back. */
    public String toJson() {
        return PlacePoint.getPolymorphicGson().toJson(this);
    }
}
