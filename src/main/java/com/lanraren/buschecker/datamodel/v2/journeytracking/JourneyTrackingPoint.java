package com.lanraren.buschecker.datamodel.v2.journeytracking;

import com.lanraren.buschecker.datamodel.v2.ProjectedLatLng;

/** A point of the tracked path: its leg, how far along the leg and the journey it is, and the stop call it stands for, if any. */
public class JourneyTrackingPoint implements IXYPoint {
    public ProjectedLatLng projectedLatLng;
    public Integer legIndex;
    public Integer stopCallIndex;
    public Double percentageAlongLeg;
    public Double distanceAlongLeg;
    public double distanceAlongPath;

    @Override
    public double getX() {
        return projectedLatLng.getMapPoint().getX();
    }

    @Override
    public double getY() {
        return projectedLatLng.getMapPoint().getY();
    }
}
