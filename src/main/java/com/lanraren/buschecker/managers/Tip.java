package com.lanraren.buschecker.managers;

/** The one-time tips the map screen shows. */
public enum Tip {
    Welcome,
    FirstBusRoute
}
