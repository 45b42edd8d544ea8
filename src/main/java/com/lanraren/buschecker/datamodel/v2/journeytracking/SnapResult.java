package com.lanraren.buschecker.datamodel.v2.journeytracking;

/** Where a position snaps onto a path: the point, and the path points either side of it. */
public class SnapResult {
    public IXYPoint snappedPoint;
    /** 0 at the previous point, 1 at the next. */
    public double fractionBetweenAdjacentPoints;
    public int adjacentPreviousPointPathIndex;
    public int adjacentNextPointPathIndex;

    /** Shifts the point indices, for a result found on a part of the path that starts at offset. */
    public void offsetPointIndices(int offset) {
        adjacentPreviousPointPathIndex += offset;
        adjacentNextPointPathIndex += offset;
    }
}
