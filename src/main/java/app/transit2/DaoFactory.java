/*
 * Builds one of five helpers around the Room database it holds. invoke switches on the id fixed at
 * construction and creates a new object on every call. Ids 0 to 3 each pick one class, and any
 * other id, negative ones included, yields TransitDatabase.
 */
package app.transit2;

import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore_Impl;

public final class DaoFactory implements kotlin.jvm.functions.Function0 {
    public final int $factoryId;
    public final ZenbeVoTransitRoomStore_Impl database;

    public DaoFactory(ZenbeVoTransitRoomStore_Impl zenbeVoTransitRoomStore_Impl, int factoryId) {
        this.$factoryId = factoryId;
        this.database = zenbeVoTransitRoomStore_Impl;
    }

    @Override
    public final Object invoke() {
        switch (this.$factoryId) {
            case 0:
                return new StopRouteCache(this.database);
            case 1:
                return new TransitLinkDaos(this.database);
            case 2:
                return new TransitDaos(this.database);
            case 3:
                return new TransitDatabase2(this.database);
            default:
                return new TransitDatabase(this.database);
        }
    }
}
