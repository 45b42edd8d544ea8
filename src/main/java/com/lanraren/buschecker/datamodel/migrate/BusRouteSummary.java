package com.lanraren.buschecker.datamodel.migrate;

/** A route serving a stop, in the stop records of the older data format. */
public class BusRouteSummary {
    public String lineName;
}
