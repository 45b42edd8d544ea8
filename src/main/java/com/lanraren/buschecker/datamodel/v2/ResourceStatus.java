package com.lanraren.buschecker.datamodel.v2;

import java.util.Date;

/** The live status of a stop's resource (a status text and when it was stated), keyed by the stop's primary code. */
public class ResourceStatus {
    public String primaryCode;
    public String status;
    public Date timestamp;
}
