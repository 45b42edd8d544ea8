package com.lanraren.buschecker.datamodel.v2;

/** The live departures of one stop as the stop board service answers. */
public class StopBoardResponse {
    public StopBoard stopBoard;
}
