/*
 * Converts a search history list to a plain map and back. encode writes each stop or place item
 * under "items" as a JSON string with type, item version and timestamp keys. decode accepts format
 * version 0 only; it picks the stop or place codec by the type key, hands that codec the entry map
 * and parses the timestamp.
 */
package co.zenbevo.android.lib.search_api.impl.model

import co.zenbevo.android.lib.json_utx.JsonDefaults
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import mapping.Deserializer
import mapping.MapEncoder
import places.codec.PlaceJsonCodec
import app.norridor.TransitStopCacheSerializer
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

internal object SearchHistoryListConverter : MapEncoder,
        Deserializer {

    override val version: Int
        get() = 0

    override fun encode(item: Any): Map<String, Any?> {
        // A non-list item throws ClassCastException at the cast, and elements of other types are
        // dropped; items other than stops and places stay as null entries, so [stop, route]
        // encodes as [stopMap, null].
        val list: List<Map<String, Any?>?> =
            (item as List<*>).filterIsInstance<SearchHistoryItemModel>().map { historyItem ->
                val itemMap: Map<String, Any?>? =
                    when (val searchItem = historyItem.item) {
                        is SearchItemModel.TransitStop -> {
                            mapOf(
                                "json_object" to JsonDefaults.json.encodeToString(
                                    TransitStopModel.serializer(),
                                    searchItem.transitStop
                                )
                            ) + mapOf(
                                "search_item_type" to "stop",
                                "search_item_version" to 1.toString()
                            )
                        }
                        is SearchItemModel.Place -> {
                            mapOf(
                                "json_object" to JsonDefaults.json.encodeToString(
                                    PlaceModel.serializer(),
                                    searchItem.place
                                )
                            ) + mapOf(
                                "search_item_type" to "place",
                                "search_item_version" to 1.toString()
                            )
                        }
                        else -> null
                    }

                // The timestamp is added only to non-null maps. ISO_OFFSET_DATE_TIME keeps the
                // offset but drops any region zone ID, so decode gets back a fixed-offset zone.
                itemMap?.let { dataMap ->
                    dataMap + Pair(
                        "search_history_timestamp",
                        historyItem.timestamp.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                }
            }
        return mapOf(
            "items" to list
        )
    }

    /**
     * Only version 0 is understood. Because mapNotNull is inline, each "return null" inside it ends
     * decode itself, so one bad entry voids the whole list.
     */
    override fun decode(version: Int, map: Map<String, Any?>): List<SearchHistoryItemModel>? {
        return when (version) {
            0 -> {
                // A missing or non-list items value makes the whole result null, not an empty
                // list.
                val list = map["items"] as? List<*> ?: return null

                return list.mapNotNull { itemMap ->
                    val itemMapCast = (itemMap ?: return@mapNotNull null) as Map<String, Any>
                    // A missing version voids the whole list, while a non-numeric one throws
                    // NumberFormatException instead of returning null.
                    val dataVersion =
                        itemMapCast["search_item_version"]?.toString()?.toInt() ?: return null

                    // Each codec receives the whole entry map, including the json_object string,
                    // plus the parsed item version; a null from either codec, or any other type
                    // string, voids the list.
                    val searchItem =
                        when (itemMapCast["search_item_type"]) {
                            "stop" -> {
                                SearchItemModel.TransitStop(
                                    TransitStopCacheSerializer.decode(
                                        dataVersion,
                                        itemMapCast
                                    ) ?: return null
                                )
                            }
                            "place" -> {
                                SearchItemModel.Place(
                                    PlaceJsonCodec.fromMap(
                                        dataVersion,
                                        itemMapCast
                                    ) ?: return null
                                )
                            }
                            else ->
                                return null
                        }

                    val timestampStr =
                        itemMapCast["search_history_timestamp"]?.toString() ?: return null
                    // A timestamp not in the offset format throws DateTimeParseException out of
                    // decode rather than yielding null.
                    val timestamp =
                        ZonedDateTime.parse(timestampStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

                    SearchHistoryItemModel(item = searchItem, timestamp = timestamp)
                }
            }
            else -> null
        }
    }
}
