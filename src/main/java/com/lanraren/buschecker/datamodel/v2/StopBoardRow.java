package com.lanraren.buschecker.datamodel.v2;

import java.util.Date;

/** One departure on a stop board, as the labels to show. */
public class StopBoardRow {
    public String idLabel;
    public String mainLabel;
    public String secondaryLabel;
    public String platformLabel;
    public String timeMajorLabel;
    public String timeMinorLabel;
    /** The StopBoardGroup (route) the row belongs to; may be null. */
    public String groupID;
    /** True when the time is a live prediction, false when it is the timetable's. */
    public boolean isRealtime;
    public Date scheduledDepartureTime;
    public Date expectedDepartureTime;
}
