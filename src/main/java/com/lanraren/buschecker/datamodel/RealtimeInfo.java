package com.lanraren.buschecker.datamodel;

import java.util.ArrayList;

/** A stop board in the older form: where the data comes from, the arrivals and the service messages. */
public class RealtimeInfo {
    /** The data source's name, shown under the arrivals; never null. */
    public String sourceName = "";
    public TransitArrivals arrivalsInfo = new TransitArrivals();
    public ArrayList<BaseMessage> messages = new ArrayList<BaseMessage>();
}
