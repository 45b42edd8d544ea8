package com.lanraren.buschecker.datamodel;

/** A service message shown above a stop's arrivals (diversions, stop closures), as one text. */
public class BaseMessage {
    /** The text shown and shared; never null. */
    public String message;

    public BaseMessage(String message) {
        this.message = (message == null) ? "" : message;
    }
}
