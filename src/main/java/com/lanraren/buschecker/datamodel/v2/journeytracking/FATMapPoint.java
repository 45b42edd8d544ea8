package com.lanraren.buschecker.datamodel.v2.journeytracking;

/** A point in spherical Mercator coordinates (metres east and north of 0,0 at the equator). */
public class FATMapPoint implements IXYPoint {
    private final double x;
    private final double y;

    public FATMapPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }
}
