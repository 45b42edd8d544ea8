/*
 * Copies the camera ID of each FavouritesSyncContext in an insertion-ordered set into a list, so
 * two instances are equal exactly when their IDs match in the same order.
 */
package app.camera;

import app.media.FavouritesSyncContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class CameraIdSet {

    public final ArrayList ids;

    public CameraIdSet(final LinkedHashSet set) {
        super();
        this.ids = new ArrayList();
        // The cast is unchecked, so any element that is not a FavouritesSyncContext throws
        // ClassCastException here.
        for (FavouritesSyncContext favouritesSyncContext : (LinkedHashSet<FavouritesSyncContext>) set) {
            this.ids.add(favouritesSyncContext.getCameraInfo().getCameraId());
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof CameraIdSet) {
            return ids.equals(((CameraIdSet) o).ids);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.ids.hashCode() * 53;
    }
}
