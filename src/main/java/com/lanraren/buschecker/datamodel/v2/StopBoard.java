package com.lanraren.buschecker.datamodel.v2;

import java.util.List;

/** A stop's departures board: one row per departure, or a label saying why there are none. */
public class StopBoard {
    /** The board's id; a board can serve more than one stop. */
    public String stopBoardID;
    /** The name of the board's data source (e.g. the operator's live feed). */
    public String sourceLabel;
    public List<StopBoardRow> rows;
    public String noDataLabel;
    /** The route groups the rows belong to (colours per route). */
    public List<StopBoardGroup> groups;
    /** The service messages for the stop. */
    public List<StopBoardMessage> messages;

    public boolean hasRows() {
        return rows != null && !rows.isEmpty();
    }
}
