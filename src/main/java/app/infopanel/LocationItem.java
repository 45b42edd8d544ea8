package app.infopanel;

import co.zenbevo.android.lib.location.LocationModel;

/**
 * A selection on the map that the info panel shows: a stop, a place, a custom agency location or a
 * vehicle. Two selections are the same when their names match.
 */
public abstract class LocationItem extends PanelItem {
    public abstract String getName();

    /** The item's id, which its name holds (a stop's code, a place's or vehicle's id). */
    public String getId() {
        return getName();
    }

    public abstract LocationModel getLocation();

    /** Null when the item cannot be a favourite. */
    public abstract Boolean isFavourite();
}
