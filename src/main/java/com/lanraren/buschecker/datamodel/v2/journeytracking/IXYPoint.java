package com.lanraren.buschecker.datamodel.v2.journeytracking;

/** A point in projected (flat map) coordinates. */
public interface IXYPoint {
    double getX();

    double getY();
}
