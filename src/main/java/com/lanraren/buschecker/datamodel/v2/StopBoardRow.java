package com.lanraren.buschecker.datamodel.v2;

/** One departure on a stop board, as the labels to show. */
public class StopBoardRow {
    public String idLabel;
    public String mainLabel;
    public String secondaryLabel;
    public String platformLabel;
    public String timeMajorLabel;
    public String timeMinorLabel;
}
