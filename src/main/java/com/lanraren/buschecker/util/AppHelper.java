package com.lanraren.buschecker.util;

/** App-wide helper held by the Application. */
public class AppHelper {
}
