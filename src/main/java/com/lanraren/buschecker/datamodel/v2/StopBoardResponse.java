package com.lanraren.buschecker.datamodel.v2;

/** The live departures of one stop as the stop board service answers. */
public class StopBoardResponse {
    public StopBoard stopBoard;
    /** Whether the client may fetch the board again by itself, and after how many seconds. */
    public boolean enableAutoRefresh = true;
    public int autoRefreshDuration = 30;
    /** Whether the service allows an interstitial ad with this board. */
    public boolean interstitialPermitted;
}
