/*
 * Abstract class with no instance members; it only exposes one shared TravelTokenRequestFactory as
 * Companion.
 */
package app.ticketing.nav;

public abstract class PelmeTorHolder {

    public static final TravelTokenRequestFactory Companion = new TravelTokenRequestFactory();
}
