package com.lanraren.buschecker.datamodel.v2;

import java.util.List;

/** Stand-in: a journey plan, the journeys it offers. */
public class DirectionsResponse {
    public List<Journey> journeys;
}
