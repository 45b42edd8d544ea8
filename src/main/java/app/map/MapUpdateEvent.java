/*
 * Carries a GPS location for a map update together with a zoom of 11.0. The zoom is not stored;
 * equals, hashCode and toString write it as a literal, so two events are equal exactly when their
 * locations are equal.
 */
package app.map;

import co.zenbevo.android.lib.location.GPSLocationModel;

public final class MapUpdateEvent {
    public final GPSLocationModel location;

    public MapUpdateEvent(GPSLocationModel location) {
        this.location = location;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapUpdateEvent)) {
            return false;
        }
        GPSLocationModel location = ((MapUpdateEvent) other).location;
        // Throws NullPointerException if this event was built with a null location, and hashCode
        // does the same.
        if (!this.location.equals(location)) {
            return false;
        }
        // Both sides are the same literal, so this check always passes.
        return Float.compare(11.0f, 11.0f) == 0;
    }

    @Override
    public final int hashCode() {
        int result = location.hashCode() * 31;
        return Float.hashCode(11.0f) + result;
    }

    @Override
    public final String toString() {
        return "MapUpdateEvent(location=" + location + ", zoom=11.0)";
    }
}
