package com.lanraren.buschecker.datamodel.v2;

/** A message from the service to all users of the app (e.g. planned outages), shown once as a dialog. */
public class SystemAlert {
    public String alertText;
}
