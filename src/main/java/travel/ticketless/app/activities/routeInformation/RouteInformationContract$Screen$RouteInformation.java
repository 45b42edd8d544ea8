package travel.ticketless.app.activities.routeInformation;

import app.alerts.DateFormatterFactory;

import screens.NavigationScreen;

import serialization.SerializableClass;

import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;

import kotlin.Lazy;

/**
 * Single-instance destination. Any two instances are equal and share one constant hash, so any
 * other instance still matches INSTANCE.
 */
@SerializableClass
public final class RouteInformationContract$Screen$RouteInformation extends NavigationScreen {
    public static final RouteInformationContract$Screen$RouteInformation INSTANCE = new RouteInformationContract$Screen$RouteInformation();
    /**
     * Under PUBLICATION, concurrent first calls may each build the serializer, but all callers get
     * one value.
     */
    public static final Object $cachedSerializer$delegate = kotlin.a_2.b(LazyThreadSafetyMode.PUBLICATION, new DateFormatterFactory(10));

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RouteInformationContract$Screen$RouteInformation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 684851864;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "RouteInformation";
    }
}
