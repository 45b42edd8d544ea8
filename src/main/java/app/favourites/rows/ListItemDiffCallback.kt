/*
 * Tells DiffUtil how to compare two snapshots of the mixed LocatableItem list, so the RecyclerView
 * rebinds only rows whose data changed. Identity rests on the label alone, while content equality
 * is checked field by field for each pair of matching row types. stopsEqual and placesEqual are
 * shared by the history, search, favourite and stop rows. DiffUtil calls areContentsTheSame only
 * for pairs that areItemsTheSame accepted, and it rebinds any pair that returns false. Pairs of
 * different row types, and row types not listed, always compare as changed.
 */
package app.favourites.rows

import androidx.recyclerview.widget.DiffUtil
import app.util2.toLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

object ListItemDiffCallback : DiffUtil.ItemCallback<LocatableItem>() {
    override fun areItemsTheSame(oldItem: LocatableItem, newItem: LocatableItem): Boolean {
        // Two rows with the same label count as the same item even if their types differ;
        // areContentsTheSame then returns false for such a pair, so the row is rebound in place
        // rather than removed and reinserted.
        return oldItem.label == newItem.label
    }

    override fun areContentsTheSame(oldItem: LocatableItem, newItem: LocatableItem): Boolean {
        return when {
            oldItem is GroupHeadingItem && newItem is GroupHeadingItem -> {
                // Headings with equal text but different top padding count as changed.
                oldItem.heading == newItem.heading &&
                        oldItem.paddingTopPixelSize == newItem.paddingTopPixelSize
            }
            // History rows also compare the timestamp; after the shared name, address and location
            // checks, only TransitStop or Place search items can match, and every other search
            // item kind reports changed.
            oldItem is HistoryModelItem && newItem is HistoryModelItem -> {
                val oldHistoryItem = oldItem.historyItem
                val newHistoryItem = newItem.historyItem
                val oldSearchItem = oldHistoryItem.item
                val newSearchItem = newHistoryItem.item

                oldHistoryItem.timestamp == newHistoryItem.timestamp &&
                        oldSearchItem.address == newSearchItem.address &&
                        oldSearchItem.location == newSearchItem.location &&
                        oldSearchItem.name == newSearchItem.name &&
                        oldItem.distance == newItem.distance &&
                        oldItem.customName == newItem.customName &&
                        when {
                            oldSearchItem is SearchItemModel.TransitStop &&
                                    newSearchItem is SearchItemModel.TransitStop -> {
                                stopsEqual(oldSearchItem.transitStop, newSearchItem.transitStop)
                            }
                            oldSearchItem is SearchItemModel.Place &&
                                    newSearchItem is SearchItemModel.Place -> {
                                placesEqual(oldSearchItem.place, newSearchItem.place)
                            }
                            else -> false
                        }
            }
            // Same checks as history rows, without the timestamp.
            oldItem is SearchModelItem && newItem is SearchModelItem -> {
                val oldSearchItem = oldItem.searchItem
                val newSearchItem = newItem.searchItem

                oldSearchItem.address == newSearchItem.address &&
                        oldSearchItem.location == newSearchItem.location &&
                        oldSearchItem.name == newSearchItem.name &&
                        oldItem.distance == newItem.distance &&
                        oldItem.customName == newItem.customName &&
                        when {
                            oldSearchItem is SearchItemModel.TransitStop &&
                                    newSearchItem is SearchItemModel.TransitStop -> {
                                stopsEqual(oldSearchItem.transitStop, newSearchItem.transitStop)
                            }
                            oldSearchItem is SearchItemModel.Place &&
                                    newSearchItem is SearchItemModel.Place -> {
                                placesEqual(oldSearchItem.place, newSearchItem.place)
                            }
                            else -> false
                        }
            }
            // Favourite rows compare name, type, both timestamps and distance, but the inner when
            // lets only two TransitStop favourites match; Place, CustomLocation and Location
            // favourites always report changed and are rebound on every diff.
            oldItem is FavouriteModelItem && newItem is FavouriteModelItem -> {
                val oldFav = oldItem.favouriteItem
                val newFav = newItem.favouriteItem

                oldFav.favourite.name == newFav.favourite.name &&
                        oldFav.favourite.type == newFav.favourite.type &&
                        oldFav.favourite.createdTimestamp == newFav.favourite.createdTimestamp &&
                        oldFav.favourite.modifiedTimestamp == newFav.favourite.modifiedTimestamp &&
                        when {
                            oldFav is FavouriteItemModel.TransitStop &&
                                    newFav is FavouriteItemModel.TransitStop -> {
                                stopsEqual(oldFav.stop, newFav.stop)
                            }
                            else -> false
                        } &&
                        oldItem.distance == newItem.distance
            }
            // Stop rows match only if the custom name, the distance and every stop field agree.
            oldItem is TransitStopItem && newItem is TransitStopItem -> {
                oldItem.customName == newItem.customName &&
                        oldItem.distance == newItem.distance &&
                        stopsEqual(oldItem.transitStop, newItem.transitStop)
            }
            // The vehicle position is compared through the toLocationModel() results plus the
            // bearing, so a vehicle that moves is rebound even when its line data is unchanged.
            oldItem is VehicleItem && newItem is VehicleItem -> {
                oldItem.distance == newItem.distance &&
                        oldItem.vehicle.id == newItem.vehicle.id &&
                        oldItem.vehicle.toLocationModel() == newItem.vehicle.toLocationModel() &&
                        oldItem.vehicle.position.bearing == newItem.vehicle.position.bearing &&
                        oldItem.vehicle.occupancy == newItem.vehicle.occupancy &&
                        oldItem.vehicle.destination == newItem.vehicle.destination &&
                        oldItem.vehicle.lineName == newItem.vehicle.lineName
            }
            // Route rows ignore distance; only selectability, route id, line name and both colour
            // codes count.
            oldItem is RouteItem && newItem is RouteItem -> {
                oldItem.selectable == newItem.selectable &&
                        oldItem.route.routeId == newItem.route.routeId &&
                        oldItem.route.lineName == newItem.route.lineName &&
                        oldItem.route.lineColorHexCode == newItem.route.lineColorHexCode &&
                        oldItem.route.lineTextColorHexCode == newItem.route.lineTextColorHexCode
            }
            else -> false
        }
    }

    /**
     * Every listed field must match; routes is compared with ==, so its equality is whatever that
     * type defines.
     */
    private fun stopsEqual(
        oldStop: TransitStopModel,
        newStop: TransitStopModel
    ): Boolean {
        return oldStop.primaryCode == newStop.primaryCode &&
                oldStop.header == newStop.header &&
                oldStop.location == newStop.location &&
                oldStop.type == newStop.type &&
                oldStop.name == newStop.name &&
                oldStop.bearing == newStop.bearing &&
                oldStop.stopIndicator == newStop.stopIndicator &&
                oldStop.routes == newStop.routes &&
                oldStop.active == newStop.active &&
                oldStop.journeyNodeId == newStop.journeyNodeId
    }

    /**
     * Place comparison shared by history and search rows; a difference in any single field, id
     * included, makes the row changed.
     */
    private fun placesEqual(oldPlace: PlaceModel, newPlace: PlaceModel): Boolean {
        return oldPlace.id == newPlace.id &&
                oldPlace.address == newPlace.address &&
                oldPlace.type == newPlace.type &&
                oldPlace.category == newPlace.category &&
                oldPlace.journeyNodeId == newPlace.journeyNodeId &&
                oldPlace.name == newPlace.name &&
                oldPlace.location == newPlace.location
    }
}
