package app.ticketing.nav;

/** The companion object that PelmeTorHolder holds; it declares no members. */
public final class TravelTokenRequestFactory {
}
