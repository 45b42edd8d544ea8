/*
 * Writes rows for five Room tables (route calendars, routes, transit stops, favourites and places)
 * through one EntityInsertionAdapter whose fixed kind picks both the SQL and the binding branch.
 * Room compiles the statement from createQuery and then calls bind for each entity given to
 * insert, so an instance only works when the entities it receives are the class its kind expects.
 * Each branch binds values into 1-based placeholders in the same order as the column list of its
 * query. Enums become their constant names as text, except the favourite type, which is stored as
 * its ordinal. Booleans are stored as 1 or 0, and structured fields are stored as JSON text.
 */
package app.transit2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceType
import co.zenbevo.android.lib.networking.model.LinkModel
import co.zenbevo.android.lib.transit_api.model.room.TransitIconModelRoom
import co.zenbevo.android.lib.transit_api.model.room.TransitStopCustomLinkModelRoom
import favouritesdb.TransitStopDao
import favouritesmodel.FavouriteModelRoom
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import app.placesdb.PlacesDao
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import app.transit.model.TransitRouteCalendarListModelRoom
import app.transit.model.TransitRouteModelRoom
import co.zenbevo.android.lib.transit_api.model.TransitGroupingSchemeModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import transitdao.TransitCalendarStore
import app.transit.model.TransitStopModelRoom

// One insert adapter shared by several tables; [kind] selects the table and how the entity is bound.
class EntityUpsertAdapter(
    database: RoomDatabase,
    val converters: Any,
    val kind: Int,
) : EntityInsertionAdapter<Any>(database) {

    /**
     * Each statement is INSERT OR REPLACE, so a row whose primary key already exists is deleted
     * and written again instead of failing. Kinds 0 to 3 pick a table by number; every other
     * value, including negatives and 4 or more, falls to the Place statement. Each placeholder
     * count must equal the number of binds done for the same kind in bind.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `TransitRouteCalendarList` (`routeId`,`direction`,`calendarData`,`timestamp`) VALUES (?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `TransitRouteModel` (`routeId`,`agencyId`,`lineName`,`routeDescription`,`lineColorHexCode`,`lineTextColorHexCode`,`operatorName`,`operatorId`,`operatorRegion`,`routeType`,`centerPointLat`,`centerPointLng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `TransitStop` (`primaryCode`,`type`,`name`,`bearing`,`stopIndicator`,`allowFutureSchedules`,`icon`,`active`,`journeyNodeId`,`isHighDensity`,`description`,`groupingScheme`,`customLinks`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `Favourite` (`favouriteId`,`itemId`,`name`,`type`,`createdTimestamp`,`modifiedTimestamp`,`listOrder`,`keyLocationType`,`deleted`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `Place` (`placeId`,`name`,`region`,`description`,`type`,`category`,`journeyNodeId`,`_links`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * The branches here must mirror the ones in createQuery. An entity of the wrong class for this
     * kind fails at its cast with a ClassCastException before anything is bound.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                entity as TransitRouteCalendarListModelRoom
                statement.bindString(1, entity.routeId)
                // For kind 0, converters must be a TransitCalendarStore or this cast throws, even
                // though no converter is needed to bind these columns.
                val dao = converters as TransitCalendarStore
                statement.bindString(
                    2,
                    when (entity.direction) {
                        // The direction is stored as the enum constant's name. Because the when
                        // has no else, adding a direction constant stops this from compiling until
                        // a string is chosen here.
                        TransitStopDirectionModel.Inbound -> "Inbound"
                        TransitStopDirectionModel.Outbound -> "Outbound"
                    },
                )
                // calendarData is stored as an opaque blob.
                statement.bindBlob(3, entity.calendarData)
                statement.bindLong(4, entity.timestamp)
            }

            1 -> {
                entity as TransitRouteModelRoom
                statement.bindString(1, entity.routeId)
                statement.bindString(2, entity.agencyId)
                statement.bindString(3, entity.lineName)
                // Each nullable column is bound to SQL NULL when its value is null. Binding the
                // null value directly is not possible, because bindString takes a non-null String.
                if (entity.routeDescription == null) statement.bindNull(4) else statement.bindString(4, entity.routeDescription)
                if (entity.lineColorHexCode == null) statement.bindNull(5) else statement.bindString(5, entity.lineColorHexCode)
                if (entity.lineTextColorHexCode == null) statement.bindNull(6) else statement.bindString(6, entity.lineTextColorHexCode)
                if (entity.operatorName == null) statement.bindNull(7) else statement.bindString(7, entity.operatorName)
                statement.bindString(8, entity.operatorId)
                if (entity.operatorRegion == null) statement.bindNull(9) else statement.bindString(9, entity.operatorRegion)
                // For kind 1, converters must be a TransitDatabase2 or this cast throws.
                val dao = converters as TransitDatabase2
                statement.bindString(
                    10,
                    when (entity.routeType) {
                        // The route type is written as the constant's name, for example Bus gives
                        // the text "Bus". The stop branch below uses the same mapping, so the two
                        // columns hold matching values.
                        TransitStopType.Tram -> "Tram"
                        TransitStopType.Rail -> "Rail"
                        TransitStopType.Subway -> "Subway"
                        TransitStopType.Bus -> "Bus"
                        TransitStopType.Ferry -> "Ferry"
                        TransitStopType.CableCar -> "CableCar"
                        TransitStopType.Gondola -> "Gondola"
                        TransitStopType.Funicular -> "Funicular"
                        TransitStopType.Air -> "Air"
                        TransitStopType.Walking -> "Walking"
                        TransitStopType.CycleOwned -> "CycleOwned"
                        TransitStopType.CycleHired -> "CycleHired"
                        TransitStopType.Car -> "Car"
                        TransitStopType.Coach -> "Coach"
                        TransitStopType.ElectricVehicle -> "ElectricVehicle"
                        TransitStopType.Multiple -> "Multiple"
                        TransitStopType.Unset -> "Unset"
                    },
                )
                // The centre point is bound as two separate REAL columns.
                statement.bindDouble(11, entity.centerPointLat)
                statement.bindDouble(12, entity.centerPointLng)
            }

            2 -> {
                entity as TransitStopModelRoom
                statement.bindString(1, entity.primaryCode)
                // For kind 2, converters must be a StopRouteCache. Its routeCache.delegate is
                // later cast to Json to encode the icon and the custom links.
                val dao = converters as StopRouteCache
                statement.bindString(
                    2,
                    when (entity.type) {
                        TransitStopType.Tram -> "Tram"
                        TransitStopType.Rail -> "Rail"
                        TransitStopType.Subway -> "Subway"
                        TransitStopType.Bus -> "Bus"
                        TransitStopType.Ferry -> "Ferry"
                        TransitStopType.CableCar -> "CableCar"
                        TransitStopType.Gondola -> "Gondola"
                        TransitStopType.Funicular -> "Funicular"
                        TransitStopType.Air -> "Air"
                        TransitStopType.Walking -> "Walking"
                        TransitStopType.CycleOwned -> "CycleOwned"
                        TransitStopType.CycleHired -> "CycleHired"
                        TransitStopType.Car -> "Car"
                        TransitStopType.Coach -> "Coach"
                        TransitStopType.ElectricVehicle -> "ElectricVehicle"
                        TransitStopType.Multiple -> "Multiple"
                        TransitStopType.Unset -> "Unset"
                    },
                )
                statement.bindString(3, entity.name)
                // The bearing is widened with toLong because SQLite binds integers as 64-bit
                // values. For example, a bearing of 270 is stored as the integer 270.
                if (entity.bearing == null) statement.bindNull(4) else statement.bindLong(4, entity.bearing.toLong())
                if (entity.stopIndicator == null) statement.bindNull(5) else statement.bindString(5, entity.stopIndicator)
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The same rule
                // holds for active and isHighDensity below.
                statement.bindLong(6, if (entity.allowFutureSchedules) 1L else 0L)
                // The icon is stored as JSON text from dao.routeCache's Json. A null icon gives a NULL
                // column, not an encoded null.
                val encodedIcon = dao.routeCache.let { json -> entity.icon?.let { (json.delegate as Json).encodeToString(TransitIconModelRoom.serializer(), it) } }
                if (encodedIcon == null) statement.bindNull(7) else statement.bindString(7, encodedIcon)
                statement.bindLong(8, if (entity.active) 1L else 0L)
                statement.bindString(9, entity.journeyNodeId)
                statement.bindLong(10, if (entity.isHighDensity) 1L else 0L)
                // When the stop has no header, all three header columns (description,
                // groupingScheme and customLinks) are stored as NULL together, even though
                // groupingScheme is always a string whenever a header exists.
                val transitStopHeaderModelRoom = entity.header
                if (transitStopHeaderModelRoom == null) {
                    statement.bindNull(11)
                    statement.bindNull(12)
                    statement.bindNull(13)
                } else {
                    if (transitStopHeaderModelRoom.description == null) statement.bindNull(11) else statement.bindString(11, transitStopHeaderModelRoom.description)
                    statement.bindString(
                        12,
                        when (transitStopHeaderModelRoom.groupingScheme) {
                            TransitGroupingSchemeModel.ArrivalsDepartures -> "ArrivalsDepartures"
                            TransitGroupingSchemeModel.Grouped -> "Grouped"
                            TransitGroupingSchemeModel.None -> "None"
                        },
                    )
                    // The custom links are encoded as a JSON array with the same Json as the icon.
                    // A null list leaves the column NULL, while an empty list is stored as "[]".
                    val encodedLinks = transitStopHeaderModelRoom.customLinks?.let { (dao.routeCache.delegate as Json).encodeToString(ListSerializer(TransitStopCustomLinkModelRoom.serializer()), it as List<TransitStopCustomLinkModelRoom>) }
                    if (encodedLinks == null) statement.bindNull(13) else statement.bindString(13, encodedLinks)
                }
                // location is read without a null check, so every stop needs one. Its latitude and
                // longitude fill the last two placeholders.
                val location = entity.location
                statement.bindDouble(14, location.latitude)
                statement.bindDouble(15, location.longitude)
            }

            3 -> {
                entity as FavouriteModelRoom
                statement.bindString(1, entity.favouriteId)
                statement.bindString(2, entity.itemId)
                statement.bindString(3, entity.name)
                // For kind 3, converters must be a TransitStopDao or this cast throws.
                val dao = converters as TransitStopDao
                val ordinal = entity.type
                // The favourite type is stored as its enum ordinal, not its name, so reordering or
                // inserting constants changes what existing rows mean. For example, the third
                // declared constant is stored as 2.
                statement.bindLong(4, ordinal.ordinal.toLong())
                statement.bindLong(5, entity.createdTimestamp)
                statement.bindLong(6, entity.modifiedTimestamp)
                // listOrder is widened to a long for binding.
                statement.bindLong(7, entity.listOrder.toLong())
                // A null keyLocationType is stored as NULL, while Unknown is stored as the text
                // "Unknown", so the two stay distinct in the table.
                val keyLocationType = entity.keyLocationType
                if (keyLocationType == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(
                        8,
                        when (keyLocationType) {
                            FavouriteKeyLocationType.Home -> "Home"
                            FavouriteKeyLocationType.Work -> "Work"
                            FavouriteKeyLocationType.Unknown -> "Unknown"
                        },
                    )
                }
                // The deleted and synced flags are stored as 1 or 0.
                statement.bindLong(9, if (entity.deleted) 1L else 0L)
                statement.bindLong(10, if (entity.synced) 1L else 0L)
            }

            else -> {
                entity as PlaceModel
                // The model's id field fills the placeId column.
                statement.bindString(1, entity.id)
                statement.bindString(2, entity.name)
                if (entity.region == null) statement.bindNull(3) else statement.bindString(3, entity.region)
                if (entity.description == null) statement.bindNull(4) else statement.bindString(4, entity.description)
                // converters is cast to PlacesDao only inside the non-null branch. So a place with
                // no type never checks the type of converters.
                val placeType = entity.type
                if (placeType == null) {
                    statement.bindNull(5)
                } else {
                    val converter = converters as PlacesDao
                    statement.bindString(
                        5,
                        when (placeType) {
                            // Each PlaceType is stored under its own constant name. Because the
                            // when is exhaustive over the enum, a new constant must be mapped here
                            // before this compiles.
                            PlaceType.Place -> "Place"
                            PlaceType.Road -> "Road"
                            PlaceType.Postcode -> "Postcode"
                            PlaceType.LatLng -> "LatLng"
                            PlaceType.Locality -> "Locality"
                            PlaceType.POI -> "POI"
                            PlaceType.TransitStop -> "TransitStop"
                            PlaceType.TransitStopTram -> "TransitStopTram"
                            PlaceType.TransitStopSubway -> "TransitStopSubway"
                            PlaceType.TransitStopRail -> "TransitStopRail"
                            PlaceType.TransitStopBus -> "TransitStopBus"
                            PlaceType.TransitStopFerry -> "TransitStopFerry"
                            PlaceType.TransitStopCableCar -> "TransitStopCableCar"
                            PlaceType.TransitStopGondola -> "TransitStopGondola"
                            PlaceType.TransitStopFunicular -> "TransitStopFunicular"
                            PlaceType.TransitStopAir -> "TransitStopAir"
                            PlaceType.CycleHireDock -> "CycleHireDock"
                            PlaceType.CarParkingSpace -> "CarParkingSpace"
                            PlaceType.Address -> "Address"
                            PlaceType.Geolocation -> "Geolocation"
                            PlaceType.LocalAuthority -> "LocalAuthority"
                            PlaceType.Derived -> "Derived"
                            PlaceType.Transit -> "Transit"
                            PlaceType.Airport -> "Airport"
                            PlaceType.Rail -> "Rail"
                            PlaceType.Tram -> "Tram"
                            PlaceType.Underground -> "Underground"
                            PlaceType.Monorail -> "Monorail"
                            PlaceType.LocalBus -> "LocalBus"
                            PlaceType.LongDistanceBus -> "LongDistanceBus"
                            PlaceType.Ferry -> "Ferry"
                            PlaceType.Cable -> "Cable"
                            PlaceType.Gondola -> "Gondola"
                            PlaceType.Funicular -> "Funicular"
                            PlaceType.Bicycle -> "Bicycle"
                            PlaceType.Parking -> "Parking"
                            PlaceType.Unknown -> "Unknown"
                        },
                    )
                }
                // category and region are optional and become NULL when absent, while
                // journeyNodeId is always bound as a string.
                if (entity.category == null) statement.bindNull(6) else statement.bindString(6, entity.category)
                statement.bindString(7, entity.journeyNodeId)
                // Json used as a value is the library's default instance. Unlike the stop branch,
                // it does not take its settings from a converters object.
                val codec = Json
                // Links are always encoded with codec, so this column is never NULL.
                // An empty list is stored as "[]".
                statement.bindString(
                    8,
                    codec.encodeToString(ListSerializer(LinkModel.serializer()), entity.links),
                )
                // As with stops, a place must have a location, whose coordinates fill the last two
                // placeholders.
                val location = entity.location
                statement.bindDouble(9, location.latitude)
                statement.bindDouble(10, location.longitude)
            }
        }
    }
}
