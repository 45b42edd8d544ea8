package com.lanraren.buschecker.datamodel.v2;

/** One leg of a journey: from a place to a place along a path, with its instruction text. */
public class JourneyLeg {
    public PlacePoint originPlacePoint;
    public PlacePoint destinationPlacePoint;
    public String summaryHTML;
    public JourneyLegPath path;

    /** The leg's path, or null when it has none. */
    public JourneyLegPath getPath() {
        return path;
    }
}
