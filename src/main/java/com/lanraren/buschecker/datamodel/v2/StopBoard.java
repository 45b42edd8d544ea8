package com.lanraren.buschecker.datamodel.v2;

import java.util.List;

/** A stop's departures board: one row per departure, or a label saying why there are none. */
public class StopBoard {
    public List<StopBoardRow> rows;
    public String noDataLabel;

    public boolean hasRows() {
        return rows != null && !rows.isEmpty();
    }
}
