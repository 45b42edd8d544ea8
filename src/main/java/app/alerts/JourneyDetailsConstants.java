/*
 * Static holder whose Companion field gives one Defaults for building disruption arguments.
 */
package app.alerts;

public abstract class JourneyDetailsConstants {
    public static final Defaults Companion = new Defaults();
}
