package travel.ticketless.app.activities.routeInformation;

import app.alerts.DateFormatterFactory;

import screens.NavigationScreen;

import serialization.SerializableClass;

import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;

import kotlin.Lazy;

/**
 * Destination with no state. Equality is by type alone and the hash is a constant, which keeps
 * both consistent for any instance.
 */
@SerializableClass
public final class RouteInformationContract$Screen$RouteMap extends NavigationScreen {
    public static final RouteInformationContract$Screen$RouteMap INSTANCE = new RouteInformationContract$Screen$RouteMap();
    /**
     * Built lazily on the first serializer call. PUBLICATION may run the factory more than once
     * under contention but keeps one result.
     */
    public static final Object $cachedSerializer$delegate = kotlin.a_2.b(LazyThreadSafetyMode.PUBLICATION, new DateFormatterFactory(11));

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RouteInformationContract$Screen$RouteMap)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -412655928;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "RouteMap";
    }
}
