package com.lanraren.buschecker.datamodel;

import java.util.Date;

/**
 * One row of a stop's arrivals list: a departure (route, destination, when it is due), or a
 * placeholder row whose cellType says what it stands for (loading, nothing expected).
 */
public class TransitArrival {
    /** A departure. */
    public static final String ARRIVAL_CELL = "ARRIVAL_CELL";
    /** The row shown until the first fetch fills the list. */
    public static final String LOADING_CELL = "LOADING_CELL";
    /** The row shown when the stop has no departures; its destination holds the reason. */
    public static final String NO_ARRIVALS_CELL = "NO_ARRIVALS_CELL";

    /** The route's name (e.g. "25"); the route filter goes by it. */
    public String routeName;
    /** Where the departure goes, or a placeholder row's text. */
    public String destination;
    /** What the row stands for: ARRIVAL_CELL, LOADING_CELL or NO_ARRIVALS_CELL. */
    public String cellType;

    /** More about the destination (e.g. "via Station"); may be empty. */
    public String via;
    /** The stand or platform it leaves from; may be empty. */
    public String platform;
    /** When it is due, as shown: the number or clock time ("12", "14:05"). */
    public String timeLabel;
    /** The unit after timeLabel ("min"); may be empty. */
    public String timeUnitLabel;
    /** True when the time comes from live tracking, false when it is the timetable's. */
    public boolean isRealtime;
    /** The timetabled departure; may be null. */
    public Date scheduledTime;
    /** The expected (live) departure; may be null. */
    public Date expectedTime;
    /** The route's colour and the colour of text on it (ARGB). */
    public int routeColor;
    public int routeTextColor;

    public TransitArrival(String routeName, String destination, String cellType) {
        this.routeName = routeName;
        this.destination = destination;
        this.cellType = cellType;
    }

    /** True for a real departure, false for a placeholder row. */
    public boolean isArrival() {
        return ARRIVAL_CELL.equals(cellType);
    }

    /** The time shown for the row, e.g. "12min" or "14:05"; empty for a placeholder row. */
    public String getTimeText() {
        if (timeLabel == null) {
            return "";
        }
        return (timeUnitLabel == null) ? timeLabel : timeLabel + timeUnitLabel;
    }
}
