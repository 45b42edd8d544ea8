/*
 * Wraps a RoomDatabase and builds the objects it exposes in declaration order when constructed:
 * the upsert adapter first, then an AgencyDao, then the SqlStatement. Its companion turns stored
 * route-type strings back into TransitStopType values for cursor readers such as
 * RouteQueryCallable.
 */
package app.transit2

import co.zenbevo.android.lib.transit_api.model.TransitStopType
import androidx.room.RoomDatabase

class TransitDatabase2(@JvmField val db: RoomDatabase) {

    @JvmField
    val stopDao: EntityUpsertAdapter = EntityUpsertAdapter(db, this, 1)

    init {
        // Created for its constructor only; the instance is not kept
        AgencyDao(db, 0)
    }

    @JvmField
    val routeDao: SqlStatement = SqlStatement(db, 0)

    companion object {
        // Matching is exact and case-sensitive, so "Bus" maps to TransitStopType.Bus, while "bus"
        // or any other unlisted name throws IllegalArgumentException and aborts the cursor read in
        // RouteQueryCallable.
        @JvmStatic
        fun toStopType(database: TransitDatabase2, _valueName: String): TransitStopType = when (_valueName) {
            "Subway" -> TransitStopType.Subway
            "Walking" -> TransitStopType.Walking
            "CableCar" -> TransitStopType.CableCar
            "Air" -> TransitStopType.Air
            "Bus" -> TransitStopType.Bus
            "Car" -> TransitStopType.Car
            "Rail" -> TransitStopType.Rail
            "Tram" -> TransitStopType.Tram
            "Coach" -> TransitStopType.Coach
            "Ferry" -> TransitStopType.Ferry
            "Unset" -> TransitStopType.Unset
            "Multiple" -> TransitStopType.Multiple
            "CycleHired" -> TransitStopType.CycleHired
            "CycleOwned" -> TransitStopType.CycleOwned
            "ElectricVehicle" -> TransitStopType.ElectricVehicle
            "Gondola" -> TransitStopType.Gondola
            "Funicular" -> TransitStopType.Funicular
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_valueName")
        }
    }
}
