package travel.ticketless.app.activities.routeInformation;

import app.alerts.DateFormatterFactory;

import screens.NavigationScreen;

import serialization.SerializableClass;

import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;

import kotlin.Lazy;

/**
 * Stateless destination whose equals accepts any instance of this class. The constant hashCode
 * keeps hashing consistent with that.
 */
@SerializableClass
public final class RouteInformationContract$Screen$RouteTimetable extends NavigationScreen {
    public static final RouteInformationContract$Screen$RouteTimetable INSTANCE = new RouteInformationContract$Screen$RouteTimetable();
    /**
     * Created lazily. With PUBLICATION, racing threads may each run the factory, but only one
     * result is kept.
     */
    public static final Object $cachedSerializer$delegate = kotlin.a_2.b(LazyThreadSafetyMode.PUBLICATION, new DateFormatterFactory(12));

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RouteInformationContract$Screen$RouteTimetable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1125738099;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "RouteTimetable";
    }
}
