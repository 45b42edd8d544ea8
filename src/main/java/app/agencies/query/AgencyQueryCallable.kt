/*
 * Turns a prepared Room query into model objects, with the integer kind fixed at construction
 * deciding which columns are read and what call returns. Kind 0 reads agency rows inside one
 * transaction in two cursor passes. The first pass makes each distinct agencyId a key of a map of
 * empty notice lists and hands that map to the owner DAO's loadCustomLocations. The second pass
 * builds an AgencyModelRoom per row and pairs it with its id's list. Kind 1 reads at most the
 * first notice row into an Optional; every other kind reads all notice rows into a list, kind 3
 * through readNotices. Each cursor is closed in a finally block, and finalize releases roomQuery
 * whatever the kind.
 */
package app.agencies.query

import androidx.collection.ArrayMap
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyCustomLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyLocationModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.PresenceModelRoom
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import java.util.Optional
import java.util.concurrent.Callable

// Runs one of the DAO's queries; kind picks which query shape is read from the cursor.
class AgencyQueryCallable(
    val owner: CustomLocationDao,
    val roomQuery: RoomSQLiteQuery,
    val kind: Int
) : Callable<Any?> {

    /**
     * The result type depends on kind. Kind 0 gives a list of AgencyView, kind 1 an
     * Optional holding at most one AgencyNoticeModel, and every other kind a list of
     * AgencyNoticeModel. Callers must cast according to the kind they built the callable with.
     */
    override fun call(): Any? = when (kind) {
        // Agency rows. This is the only branch that opens a transaction and the only one that
        // passes true as the third argument of query; every notice branch calls query with false
        // and no transaction.
        0 -> {
            // converter supplies the json instance used below to decode the presences,
            // centreLocation, customLinks and _links columns. It is the same customLinkParser
            // whose parseLinks method the notice branches call.
            val converter = owner.customLinkParser
            val database = owner.__db
            // The transaction spans both cursor passes and the loadCustomLocations call. It is
            // marked successful only after every row has been built. If a column lookup, a JSON
            // decode or the loader throws, the outer finally still calls endTransaction, but
            // setTransactionSuccessful was never reached.
            database.beginTransaction()
            try {
                // The inner finally closes this cursor before the outer finally ends the
                // transaction, so the cursor never outlives it.
                val cursor = query(database, roomQuery, true)
                try {
                    // Every column index is resolved before any row is read, so a result that
                    // lacks one of these columns throws here rather than partway through the rows.
                    // The names must match the result column names of roomQuery's SQL exactly,
                    // including the spelling Compliment used by four colour columns.
                    val agencyIdIndex = getColumnIndexOrThrow(cursor, "agencyId")
                    val nameIndex = getColumnIndexOrThrow(cursor, "name")
                    val logoUrlIndex = getColumnIndexOrThrow(cursor, "logoUrl")
                    val iconUrlIndex = getColumnIndexOrThrow(cursor, "iconUrl")
                    val bgImageUrlIndex = getColumnIndexOrThrow(cursor, "bgImageUrl")
                    val primaryColorIndex = getColumnIndexOrThrow(cursor, "primaryColor")
                    val primaryColorComplimentIndex = getColumnIndexOrThrow(
                        cursor,
                        "primaryColorCompliment"
                    )
                    val secondaryColorIndex = getColumnIndexOrThrow(cursor, "secondaryColor")
                    val secondaryColorComplimentIndex = getColumnIndexOrThrow(
                        cursor,
                        "secondaryColorCompliment"
                    )
                    val logoUrlDarkIndex = getColumnIndexOrThrow(cursor, "logoUrlDark")
                    val iconUrlDarkIndex = getColumnIndexOrThrow(cursor, "iconUrlDark")
                    val bgImageUrlDarkIndex = getColumnIndexOrThrow(cursor, "bgImageUrlDark")
                    val primaryColorDarkIndex = getColumnIndexOrThrow(cursor, "primaryColorDark")
                    val primaryColorComplimentDarkIndex = getColumnIndexOrThrow(
                        cursor,
                        "primaryColorComplimentDark"
                    )
                    val secondaryColorDarkIndex = getColumnIndexOrThrow(cursor, "secondaryColorDark")
                    val secondaryColorComplimentDarkIndex = getColumnIndexOrThrow(
                        cursor,
                        "secondaryColorComplimentDark"
                    )
                    val presencesIndex = getColumnIndexOrThrow(cursor, "presences")
                    val displayNameIndex = getColumnIndexOrThrow(cursor, "displayName")
                    val subtitleIndex = getColumnIndexOrThrow(cursor, "subtitle")
                    val marketDescriptionIndex = getColumnIndexOrThrow(cursor, "marketDescription")
                    val operatingAreaNameIndex = getColumnIndexOrThrow(cursor, "operatingAreaName")
                    val operatingAreaIndex = getColumnIndexOrThrow(cursor, "operatingArea")
                    val centreLocationIndex = getColumnIndexOrThrow(cursor, "centreLocation")
                    val customLinksIndex = getColumnIndexOrThrow(cursor, "customLinks")
                    // The result column is named _links, while the local variables and the model
                    // argument built from it are called links.
                    val linksIndex = getColumnIndexOrThrow(cursor, "_links")
                    val orderIndex = getColumnIndexOrThrow(cursor, "order")
                    val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
                    // Collect every agency id first so the related rows can be fetched in one pass.
                    val map =
                        ArrayMap<String, ArrayList<AgencyNoticeModel>>()
                    // This pass only records agency ids. Rows with ids A, B, A leave two keys, A
                    // and B, each mapped to one empty list, because the third row finds A already
                    // present.
                    while (cursor.moveToNext()) {
                        val key = cursor.getString(agencyIdIndex)
                        // containsKey is checked so that an id seen earlier keeps its existing
                        // list instead of having it replaced by a new empty one.
                        if (!map.containsKey(key)) {
                            map[key] = ArrayList()
                        }
                    }
                    // Rewinds to the position before the first row. Without this, the first pass
                    // leaves the cursor past the last row, the second loop's first moveToNext
                    // returns false, and the result is empty even when rows exist.
                    cursor.moveToPosition(-1)
                    // access receives the map only after every id is a key, and it runs before any
                    // AgencyView is built. Each result is therefore paired with whatever
                    // that call left in the list for its id.
                    owner.loadCustomLocations(
                        map
                    )
                    // The capacity comes from cursor.count because the second pass adds exactly
                    // one AgencyView per row, repeated ids included. Rows A, B, A give three
                    // views, not two.
                    val result =
                        java.util.ArrayList<AgencyView>(cursor.count)
                    // Second pass: one AgencyModelRoom per row, built in cursor order.
                    while (cursor.moveToNext()) {
                        // agencyId and name are read without an isNull check into non-null String
                        // variables. The optional columns that follow test isNull first, so each
                        // of them is null exactly when the column holds SQL NULL.
                        val agencyId: String = cursor.getString(agencyIdIndex)
                        val name: String = cursor.getString(nameIndex)
                        val logoUrl: String?
                        if (cursor.isNull(logoUrlIndex)) {
                            logoUrl = null
                        } else {
                            logoUrl = cursor.getString(logoUrlIndex)
                        }
                        val iconUrl: String?
                        if (cursor.isNull(iconUrlIndex)) {
                            iconUrl = null
                        } else {
                            iconUrl = cursor.getString(iconUrlIndex)
                        }
                        val bgImageUrl: String?
                        if (cursor.isNull(bgImageUrlIndex)) {
                            bgImageUrl = null
                        } else {
                            bgImageUrl = cursor.getString(bgImageUrlIndex)
                        }
                        // primaryColor and primaryColorCompliment are required and read directly.
                        // The secondary and dark colour variants around them are all optional and
                        // null-checked.
                        val primaryColor: String = cursor.getString(primaryColorIndex)
                        val primaryColorCompliment: String = cursor.getString(primaryColorComplimentIndex)
                        val secondaryColor: String?
                        if (cursor.isNull(secondaryColorIndex)) {
                            secondaryColor = null
                        } else {
                            secondaryColor = cursor.getString(secondaryColorIndex)
                        }
                        val secondaryColorCompliment: String?
                        if (cursor.isNull(secondaryColorComplimentIndex)) {
                            secondaryColorCompliment = null
                        } else {
                            secondaryColorCompliment =
                                cursor.getString(secondaryColorComplimentIndex)
                        }
                        val logoUrlDark: String?
                        if (cursor.isNull(logoUrlDarkIndex)) {
                            logoUrlDark = null
                        } else {
                            logoUrlDark = cursor.getString(logoUrlDarkIndex)
                        }
                        val iconUrlDark: String?
                        if (cursor.isNull(iconUrlDarkIndex)) {
                            iconUrlDark = null
                        } else {
                            iconUrlDark = cursor.getString(iconUrlDarkIndex)
                        }
                        val bgImageUrlDark: String?
                        if (cursor.isNull(bgImageUrlDarkIndex)) {
                            bgImageUrlDark = null
                        } else {
                            bgImageUrlDark = cursor.getString(bgImageUrlDarkIndex)
                        }
                        val primaryColorDark: String?
                        if (cursor.isNull(primaryColorDarkIndex)) {
                            primaryColorDark = null
                        } else {
                            primaryColorDark = cursor.getString(primaryColorDarkIndex)
                        }
                        val primaryColorComplimentDark: String?
                        if (cursor.isNull(primaryColorComplimentDarkIndex)) {
                            primaryColorComplimentDark = null
                        } else {
                            primaryColorComplimentDark =
                                cursor.getString(primaryColorComplimentDarkIndex)
                        }
                        val secondaryColorDark: String?
                        if (cursor.isNull(secondaryColorDarkIndex)) {
                            secondaryColorDark = null
                        } else {
                            secondaryColorDark = cursor.getString(secondaryColorDarkIndex)
                        }
                        val secondaryColorComplimentDark: String?
                        if (cursor.isNull(secondaryColorComplimentDarkIndex)) {
                            secondaryColorComplimentDark = null
                        } else {
                            secondaryColorComplimentDark =
                                cursor.getString(secondaryColorComplimentDarkIndex)
                        }
                        // presences has no null check. Its text is decoded with the converter's
                        // json instance as a JSON array of PresenceModelRoom. Malformed JSON, or
                        // JSON whose shape does not fit the serializer, makes decodeFromString
                        // throw. That aborts the whole call before setTransactionSuccessful.
                        val presencesJson: String = cursor.getString(presencesIndex)
                        val presences =
                            converter.json.decodeFromString(ListSerializer(PresenceModelRoom.serializer()), presencesJson) as List<PresenceModelRoom>
                        val displayName: String?
                        if (cursor.isNull(displayNameIndex)) {
                            displayName = null
                        } else {
                            displayName = cursor.getString(displayNameIndex)
                        }
                        val subtitle: String?
                        if (cursor.isNull(subtitleIndex)) {
                            subtitle = null
                        } else {
                            subtitle = cursor.getString(subtitleIndex)
                        }
                        val marketDescription: String?
                        if (cursor.isNull(marketDescriptionIndex)) {
                            marketDescription = null
                        } else {
                            marketDescription = cursor.getString(marketDescriptionIndex)
                        }
                        val operatingAreaName: String?
                        if (cursor.isNull(operatingAreaNameIndex)) {
                            operatingAreaName = null
                        } else {
                            operatingAreaName = cursor.getString(operatingAreaNameIndex)
                        }
                        val operatingArea: String?
                        if (cursor.isNull(operatingAreaIndex)) {
                            operatingArea = null
                        } else {
                            operatingArea = cursor.getString(operatingAreaIndex)
                        }
                        // centreLocation is read in two steps: first the raw text, then a decode
                        // only when text is present. A NULL column skips decoding. A column
                        // holding the JSON literal null also yields null, because the serializer
                        // is made nullable.
                        val centreLocation0: String?
                        if (cursor.isNull(centreLocationIndex)) {
                            centreLocation0 = null
                        } else {
                            centreLocation0 = cursor.getString(centreLocationIndex)
                        }
                        val centreLocation: AgencyLocationModelRoom?
                        if (centreLocation0 != null) {
                            centreLocation =
                                converter.json.decodeFromString(AgencyLocationModelRoom.serializer().nullable, centreLocation0) as AgencyLocationModelRoom?
                        } else {
                            centreLocation = null
                        }
                        // customLinks, like presences, is required and always decoded as a JSON
                        // array. A column holding [] gives an empty list, not null.
                        val customLinksJson: String = cursor.getString(customLinksIndex)
                        val customLinks =
                            converter.json.decodeFromString(ListSerializer(AgencyCustomLinkModelRoom.serializer()), customLinksJson) as List<AgencyCustomLinkModelRoom>
                        // _links is optional. A NULL column gives a null list, but a present value
                        // must be a JSON array of AgencyLinkModelRoom, because this list
                        // serializer is not nullable and the literal null would not decode into
                        // it.
                        val _links0: String?
                        if (cursor.isNull(linksIndex)) {
                            _links0 = null
                        } else {
                            _links0 = cursor.getString(linksIndex)
                        }
                        val links: List<AgencyLinkModelRoom>?
                        if (_links0 != null) {
                            links =
                                converter.json.decodeFromString(ListSerializer(AgencyLinkModelRoom.serializer()), _links0) as List<AgencyLinkModelRoom>
                        } else {
                            links = null
                        }
                        // order and timestamp are read as primitive Int and Long without null
                        // checks.
                        val order: Int = cursor.getInt(orderIndex)
                        val timestamp: Long = cursor.getLong(timestampIndex)
                        // Arguments are positional and must follow the constructor's parameter
                        // order. Most neighbouring arguments are String or String?, so swapping
                        // two of them would still compile.
                        val _item =
                            AgencyModelRoom(
                                agencyId,
                                name,
                                logoUrl,
                                iconUrl,
                                bgImageUrl,
                                primaryColor,
                                primaryColorCompliment,
                                secondaryColor,
                                secondaryColorCompliment,
                                logoUrlDark,
                                iconUrlDark,
                                bgImageUrlDark,
                                primaryColorDark,
                                primaryColorComplimentDark,
                                secondaryColorDark,
                                secondaryColorComplimentDark,
                                presences,
                                displayName,
                                subtitle,
                                marketDescription,
                                operatingAreaName,
                                operatingArea,
                                centreLocation,
                                customLinks,
                                links,
                                order,
                                timestamp
                            )
                        // Looks up the list by reading agencyId from the current row again. The
                        // first pass put every id in the map before loadCustomLocations ran.
                        // getValue throws NoSuchElementException, rather than returning null, if
                        // the key is not present. Rows that share an id get the same list
                        // instance, so both views for id A hold one list.
                        val notices = map.getValue(cursor.getString(agencyIdIndex))
                        // Views are added in cursor order, each carrying the model just built and
                        // the list the map holds for its id at this point.
                        result += AgencyView(_item, notices)
                    }
                    // Reached only after every row has become an AgencyView, so the transaction is
                    // marked successful only when the whole result list was built without an
                    // exception.
                    database.setTransactionSuccessful()
                    result
                } finally {
                    cursor.close()
                }
            } finally {
                // Runs whether or not an exception occurred, and after the cursor has been closed
                // by the inner finally.
                database.endTransaction()
            }
        }
        // Single notice lookup: no transaction, and at most the first row is read.
        1 -> {
            // The owner's database is queried directly. Because there is no beginTransaction here,
            // this branch neither commits nor rolls anything back.
            val cursor = query(owner.__db, roomQuery, false)
            try {
                // These eighteen column names are the same in kinds 1, 2, 3 and the else branch,
                // and all of them build AgencyNoticeModel from them in the same order.
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val agencyIdIndex = getColumnIndexOrThrow(cursor, "agencyId")
                val categoryIndex = getColumnIndexOrThrow(cursor, "category")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val bodyIndex = getColumnIndexOrThrow(cursor, "body")
                val displayStartDateIndex = getColumnIndexOrThrow(cursor, "displayStartDate")
                val displayEndDateIndex = getColumnIndexOrThrow(cursor, "displayEndDate")
                val customLinksIndex = getColumnIndexOrThrow(cursor, "customLinks")
                val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
                val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
                val iconKeyIndex = getColumnIndexOrThrow(cursor, "iconKey")
                val iconBackgroundColorHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconBackgroundColorHexCode"
                )
                val iconBackgroundColorDarkHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconBackgroundColorDarkHexCode"
                )
                val iconTintColorHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconTintColorHexCode"
                )
                val iconTintColorDarkHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconTintColorDarkHexCode"
                )
                val iconStopDensityIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconStopDensity"
                )
                val journeyNodeIdIndex = getColumnIndexOrThrow(cursor, "journeyNodeId")
                val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
                // Declared without a value; each branch of the if below assigns it exactly once,
                // which the compiler enforces for a val.
                val _result: AgencyNoticeModel?
                if (cursor.moveToFirst()) {
                    // id, agencyId, name, body and journeyNodeId are read as non-null Strings
                    // without isNull checks. Every other column except latitude and longitude is
                    // null-checked first.
                    val id: String = cursor.getString(idIndex)
                    val agencyId: String = cursor.getString(agencyIdIndex)
                    val category: String?
                    if (cursor.isNull(categoryIndex)) {
                        category = null
                    } else {
                        category = cursor.getString(categoryIndex)
                    }
                    val name: String = cursor.getString(nameIndex)
                    val body: String = cursor.getString(bodyIndex)
                    // The display dates are read with getLong only when present, so a NULL becomes
                    // null rather than a number.
                    val displayStartDate: Long?
                    if (cursor.isNull(displayStartDateIndex)) {
                        displayStartDate = null
                    } else {
                        displayStartDate = cursor.getLong(displayStartDateIndex)
                    }
                    val displayEndDate: Long?
                    if (cursor.isNull(displayEndDateIndex)) {
                        displayEndDate = null
                    } else {
                        displayEndDate = cursor.getLong(displayEndDateIndex)
                    }
                    val customLinks0: String?
                    if (cursor.isNull(customLinksIndex)) {
                        customLinks0 = null
                    } else {
                        customLinks0 = cursor.getString(customLinksIndex)
                    }
                    // Kind 0 decodes customLinks through converter.json. Here the raw text,
                    // possibly null, goes to parseLinks instead, so how an absent or malformed
                    // value turns into customLinks is decided by that method.
                    val customLinks = owner.customLinkParser.parseLinks(customLinks0)
                    // latitude and longitude have no isNull check and are stored as non-null
                    // Double values.
                    val latitude: Double = cursor.getDouble(latitudeIndex)
                    val longitude: Double = cursor.getDouble(longitudeIndex)
                    val iconKey: String?
                    if (cursor.isNull(iconKeyIndex)) {
                        iconKey = null
                    } else {
                        iconKey = cursor.getString(iconKeyIndex)
                    }
                    val iconBackgroundColorHexCode: String?
                    if (cursor.isNull(iconBackgroundColorHexCodeIndex)) {
                        iconBackgroundColorHexCode = null
                    } else {
                        iconBackgroundColorHexCode = cursor.getString(iconBackgroundColorHexCodeIndex)
                    }
                    val iconBackgroundColorDarkHexCode: String?
                    if (cursor.isNull(iconBackgroundColorDarkHexCodeIndex)) {
                        iconBackgroundColorDarkHexCode = null
                    } else {
                        iconBackgroundColorDarkHexCode =
                            cursor.getString(iconBackgroundColorDarkHexCodeIndex)
                    }
                    val iconTintColorHexCode: String?
                    if (cursor.isNull(iconTintColorHexCodeIndex)) {
                        iconTintColorHexCode = null
                    } else {
                        iconTintColorHexCode = cursor.getString(iconTintColorHexCodeIndex)
                    }
                    val iconTintColorDarkHexCode: String?
                    if (cursor.isNull(iconTintColorDarkHexCodeIndex)) {
                        iconTintColorDarkHexCode = null
                    } else {
                        iconTintColorDarkHexCode = cursor.getString(iconTintColorDarkHexCodeIndex)
                    }
                    // iconStopDensity is the only nullable integer column; isNull is tested before
                    // getInt so that NULL maps to null.
                    val iconStopDensity: Int?
                    if (cursor.isNull(iconStopDensityIndex)) {
                        iconStopDensity = null
                    } else {
                        iconStopDensity = cursor.getInt(iconStopDensityIndex)
                    }
                    // journeyNodeId is required and read without a check, unlike imageUrl right
                    // after it.
                    val journeyNodeId: String = cursor.getString(journeyNodeIdIndex)
                    val imageUrl: String?
                    if (cursor.isNull(imageUrlIndex)) {
                        imageUrl = null
                    } else {
                        imageUrl = cursor.getString(imageUrlIndex)
                    }
                    // Built only from the first row; the arguments follow the constructor's
                    // parameter order and repeat the column list above.
                    _result =
                        AgencyNoticeModel(
                            id,
                            agencyId,
                            category,
                            name,
                            body,
                            displayStartDate,
                            displayEndDate,
                            customLinks,
                            latitude,
                            longitude,
                            iconKey,
                            iconBackgroundColorHexCode,
                            iconBackgroundColorDarkHexCode,
                            iconTintColorHexCode,
                            iconTintColorDarkHexCode,
                            iconStopDensity,
                            journeyNodeId,
                            imageUrl
                        )
                } else {
                    _result = null
                }
                // The caller gets an Optional whether or not a row matched: empty when the cursor
                // had no rows, otherwise holding the notice.
                Optional.ofNullable(_result)
            } finally {
                // Closes the cursor whether a row was found, none was, or reading threw.
                cursor.close()
            }
        }
        // List of notices: every row becomes one AgencyNoticeModel in cursor order, with no
        // transaction.
        2 -> {
            val cursor = query(owner.__db, roomQuery, false)
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val agencyIdIndex = getColumnIndexOrThrow(cursor, "agencyId")
                val categoryIndex = getColumnIndexOrThrow(cursor, "category")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val bodyIndex = getColumnIndexOrThrow(cursor, "body")
                val displayStartDateIndex = getColumnIndexOrThrow(cursor, "displayStartDate")
                val displayEndDateIndex = getColumnIndexOrThrow(cursor, "displayEndDate")
                val customLinksIndex = getColumnIndexOrThrow(cursor, "customLinks")
                val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
                val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
                val iconKeyIndex = getColumnIndexOrThrow(cursor, "iconKey")
                val iconBackgroundColorHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconBackgroundColorHexCode"
                )
                val iconBackgroundColorDarkHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconBackgroundColorDarkHexCode"
                )
                val iconTintColorHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconTintColorHexCode"
                )
                val iconTintColorDarkHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconTintColorDarkHexCode"
                )
                val iconStopDensityIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconStopDensity"
                )
                val journeyNodeIdIndex = getColumnIndexOrThrow(cursor, "journeyNodeId")
                val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
                // The capacity is cursor.count because exactly one notice is added per row. An
                // empty cursor gives an empty list, never null.
                val result =
                    java.util.ArrayList<AgencyNoticeModel>(cursor.count)
                // A fresh cursor starts before the first row, so this forward pass needs no
                // rewind. It ends when moveToNext returns false after the last row.
                while (cursor.moveToNext()) {
                    val id: String = cursor.getString(idIndex)
                    val agencyId: String = cursor.getString(agencyIdIndex)
                    val category: String?
                    if (cursor.isNull(categoryIndex)) {
                        category = null
                    } else {
                        category = cursor.getString(categoryIndex)
                    }
                    val name: String = cursor.getString(nameIndex)
                    val body: String = cursor.getString(bodyIndex)
                    val displayStartDate: Long?
                    if (cursor.isNull(displayStartDateIndex)) {
                        displayStartDate = null
                    } else {
                        displayStartDate = cursor.getLong(displayStartDateIndex)
                    }
                    val displayEndDate: Long?
                    if (cursor.isNull(displayEndDateIndex)) {
                        displayEndDate = null
                    } else {
                        displayEndDate = cursor.getLong(displayEndDateIndex)
                    }
                    val customLinks0: String?
                    if (cursor.isNull(customLinksIndex)) {
                        customLinks0 = null
                    } else {
                        customLinks0 = cursor.getString(customLinksIndex)
                    }
                    // parseLinks is called once per row, including rows whose customLinks is NULL,
                    // so a cursor of five rows makes five calls.
                    val customLinks = owner.customLinkParser.parseLinks(customLinks0)
                    val latitude: Double = cursor.getDouble(latitudeIndex)
                    val longitude: Double = cursor.getDouble(longitudeIndex)
                    val iconKey: String?
                    if (cursor.isNull(iconKeyIndex)) {
                        iconKey = null
                    } else {
                        iconKey = cursor.getString(iconKeyIndex)
                    }
                    val iconBackgroundColorHexCode: String?
                    if (cursor.isNull(iconBackgroundColorHexCodeIndex)) {
                        iconBackgroundColorHexCode = null
                    } else {
                        iconBackgroundColorHexCode = cursor.getString(iconBackgroundColorHexCodeIndex)
                    }
                    val iconBackgroundColorDarkHexCode: String?
                    if (cursor.isNull(iconBackgroundColorDarkHexCodeIndex)) {
                        iconBackgroundColorDarkHexCode = null
                    } else {
                        iconBackgroundColorDarkHexCode =
                            cursor.getString(iconBackgroundColorDarkHexCodeIndex)
                    }
                    val iconTintColorHexCode: String?
                    if (cursor.isNull(iconTintColorHexCodeIndex)) {
                        iconTintColorHexCode = null
                    } else {
                        iconTintColorHexCode = cursor.getString(iconTintColorHexCodeIndex)
                    }
                    val iconTintColorDarkHexCode: String?
                    if (cursor.isNull(iconTintColorDarkHexCodeIndex)) {
                        iconTintColorDarkHexCode = null
                    } else {
                        iconTintColorDarkHexCode = cursor.getString(iconTintColorDarkHexCodeIndex)
                    }
                    val iconStopDensity: Int?
                    if (cursor.isNull(iconStopDensityIndex)) {
                        iconStopDensity = null
                    } else {
                        iconStopDensity = cursor.getInt(iconStopDensityIndex)
                    }
                    val journeyNodeId: String = cursor.getString(journeyNodeIdIndex)
                    val imageUrl: String?
                    if (cursor.isNull(imageUrlIndex)) {
                        imageUrl = null
                    } else {
                        imageUrl = cursor.getString(imageUrlIndex)
                    }
                    // Positional arguments in the constructor's order. category, iconKey and the
                    // four colour codes are all String?, so swapping two of them would compile.
                    result += AgencyNoticeModel(id, agencyId, category, name, body,
                        displayStartDate, displayEndDate, customLinks, latitude, longitude,
                        iconKey, iconBackgroundColorHexCode, iconBackgroundColorDarkHexCode,
                        iconTintColorHexCode, iconTintColorDarkHexCode, iconStopDensity,
                        journeyNodeId, imageUrl)
                }
                // This list is the value of the when branch and therefore what call returns for
                // kind 2.
                result
            } finally {
                cursor.close()
            }
        }
        // Kind 3 delegates to readNotices, which reads the same columns the same way as kind 2 and
        // also returns an ArrayList of AgencyNoticeModel.
        3 -> readNotices()
        else -> {
            // Any kind other than 0 through 3, negative values included, lands here and is read as
            // a list of notices, row by row, exactly as in kind 2.
            val cursor = query(owner.__db, roomQuery, false)
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val agencyIdIndex = getColumnIndexOrThrow(cursor, "agencyId")
                val categoryIndex = getColumnIndexOrThrow(cursor, "category")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val bodyIndex = getColumnIndexOrThrow(cursor, "body")
                val displayStartDateIndex = getColumnIndexOrThrow(cursor, "displayStartDate")
                val displayEndDateIndex = getColumnIndexOrThrow(cursor, "displayEndDate")
                val customLinksIndex = getColumnIndexOrThrow(cursor, "customLinks")
                val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
                val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
                val iconKeyIndex = getColumnIndexOrThrow(cursor, "iconKey")
                val iconBackgroundColorHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconBackgroundColorHexCode"
                )
                val iconBackgroundColorDarkHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconBackgroundColorDarkHexCode"
                )
                val iconTintColorHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconTintColorHexCode"
                )
                val iconTintColorDarkHexCodeIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconTintColorDarkHexCode"
                )
                val iconStopDensityIndex = getColumnIndexOrThrow(
                    cursor,
                    "iconStopDensity"
                )
                val journeyNodeIdIndex = getColumnIndexOrThrow(cursor, "journeyNodeId")
                val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
                // As in kind 2, the list is sized from cursor.count and filled in one forward
                // pass, one notice per row.
                val result =
                    java.util.ArrayList<AgencyNoticeModel>(cursor.count)
                while (cursor.moveToNext()) {
                    val id: String = cursor.getString(idIndex)
                    val agencyId: String = cursor.getString(agencyIdIndex)
                    val category: String?
                    if (cursor.isNull(categoryIndex)) {
                        category = null
                    } else {
                        category = cursor.getString(categoryIndex)
                    }
                    val name: String = cursor.getString(nameIndex)
                    val body: String = cursor.getString(bodyIndex)
                    val displayStartDate: Long?
                    if (cursor.isNull(displayStartDateIndex)) {
                        displayStartDate = null
                    } else {
                        displayStartDate = cursor.getLong(displayStartDateIndex)
                    }
                    val displayEndDate: Long?
                    if (cursor.isNull(displayEndDateIndex)) {
                        displayEndDate = null
                    } else {
                        displayEndDate = cursor.getLong(displayEndDateIndex)
                    }
                    val customLinks0: String?
                    if (cursor.isNull(customLinksIndex)) {
                        customLinks0 = null
                    } else {
                        customLinks0 = cursor.getString(customLinksIndex)
                    }
                    // The raw customLinks text, null or not, goes to parseLinks, just as in the
                    // other notice branches.
                    val customLinks = owner.customLinkParser.parseLinks(customLinks0)
                    val latitude: Double = cursor.getDouble(latitudeIndex)
                    val longitude: Double = cursor.getDouble(longitudeIndex)
                    val iconKey: String?
                    if (cursor.isNull(iconKeyIndex)) {
                        iconKey = null
                    } else {
                        iconKey = cursor.getString(iconKeyIndex)
                    }
                    val iconBackgroundColorHexCode: String?
                    if (cursor.isNull(iconBackgroundColorHexCodeIndex)) {
                        iconBackgroundColorHexCode = null
                    } else {
                        iconBackgroundColorHexCode = cursor.getString(iconBackgroundColorHexCodeIndex)
                    }
                    val iconBackgroundColorDarkHexCode: String?
                    if (cursor.isNull(iconBackgroundColorDarkHexCodeIndex)) {
                        iconBackgroundColorDarkHexCode = null
                    } else {
                        iconBackgroundColorDarkHexCode =
                            cursor.getString(iconBackgroundColorDarkHexCodeIndex)
                    }
                    val iconTintColorHexCode: String?
                    if (cursor.isNull(iconTintColorHexCodeIndex)) {
                        iconTintColorHexCode = null
                    } else {
                        iconTintColorHexCode = cursor.getString(iconTintColorHexCodeIndex)
                    }
                    val iconTintColorDarkHexCode: String?
                    if (cursor.isNull(iconTintColorDarkHexCodeIndex)) {
                        iconTintColorDarkHexCode = null
                    } else {
                        iconTintColorDarkHexCode = cursor.getString(iconTintColorDarkHexCodeIndex)
                    }
                    val iconStopDensity: Int?
                    if (cursor.isNull(iconStopDensityIndex)) {
                        iconStopDensity = null
                    } else {
                        iconStopDensity = cursor.getInt(iconStopDensityIndex)
                    }
                    val journeyNodeId: String = cursor.getString(journeyNodeIdIndex)
                    val imageUrl: String?
                    if (cursor.isNull(imageUrlIndex)) {
                        imageUrl = null
                    } else {
                        imageUrl = cursor.getString(imageUrlIndex)
                    }
                    result += AgencyNoticeModel(id, agencyId, category, name, body,
                        displayStartDate, displayEndDate, customLinks, latitude, longitude,
                        iconKey, iconBackgroundColorHexCode, iconBackgroundColorDarkHexCode,
                        iconTintColorHexCode, iconTintColorDarkHexCode, iconStopDensity,
                        journeyNodeId, imageUrl)
                }
                // The list is returned even when no row matched, so this kind never yields null
                // from call.
                result
            } finally {
                // The cursor is closed before the list leaves the branch, so the caller never
                // receives an open cursor.
                cursor.close()
            }
        }
    }

    /**
     * Reads every row of roomQuery's result into notice models; only kind 3 in call uses it. It
     * runs its own query with false as the third argument and opens no transaction. It closes the
     * cursor in finally even if a column lookup or parseLinks throws.
     */
    private fun readNotices(): ArrayList<AgencyNoticeModel> {
        val cursor = query(owner.__db, roomQuery, false)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val agencyIdIndex = getColumnIndexOrThrow(cursor, "agencyId")
            val categoryIndex = getColumnIndexOrThrow(cursor, "category")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val bodyIndex = getColumnIndexOrThrow(cursor, "body")
            val displayStartDateIndex = getColumnIndexOrThrow(cursor, "displayStartDate")
            val displayEndDateIndex = getColumnIndexOrThrow(cursor, "displayEndDate")
            val customLinksIndex = getColumnIndexOrThrow(cursor, "customLinks")
            val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
            val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
            val iconKeyIndex = getColumnIndexOrThrow(cursor, "iconKey")
            val iconBackgroundColorHexCodeIndex = getColumnIndexOrThrow(cursor,
                "iconBackgroundColorHexCode")
            val iconBackgroundColorDarkHexCodeIndex = getColumnIndexOrThrow(cursor,
                "iconBackgroundColorDarkHexCode")
            val iconTintColorHexCodeIndex = getColumnIndexOrThrow(cursor,
                "iconTintColorHexCode")
            val iconTintColorDarkHexCodeIndex = getColumnIndexOrThrow(cursor,
                "iconTintColorDarkHexCode")
            val iconStopDensityIndex = getColumnIndexOrThrow(cursor, "iconStopDensity")
            val journeyNodeIdIndex = getColumnIndexOrThrow(cursor, "journeyNodeId")
            val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
            // The return type is the concrete ArrayList; an empty cursor gives an empty list.
            val result = ArrayList<AgencyNoticeModel>(cursor.count)
            // A new cursor starts before its first row, so unlike kind 0's second pass, no
            // moveToPosition is needed before this loop.
            while (cursor.moveToNext()) {
                val id: String = cursor.getString(idIndex)
                val agencyId: String = cursor.getString(agencyIdIndex)
                val category: String?
                if (cursor.isNull(categoryIndex)) {
                    category = null
                } else {
                    category = cursor.getString(categoryIndex)
                }
                val name: String = cursor.getString(nameIndex)
                val body: String = cursor.getString(bodyIndex)
                val displayStartDate: Long?
                if (cursor.isNull(displayStartDateIndex)) {
                    displayStartDate = null
                } else {
                    displayStartDate = cursor.getLong(displayStartDateIndex)
                }
                val displayEndDate: Long?
                if (cursor.isNull(displayEndDateIndex)) {
                    displayEndDate = null
                } else {
                    displayEndDate = cursor.getLong(displayEndDateIndex)
                }
                val customLinks0: String?
                if (cursor.isNull(customLinksIndex)) {
                    customLinks0 = null
                } else {
                    customLinks0 = cursor.getString(customLinksIndex)
                }
                // This is the same per-row parseLinks call as in the other notice branches; null
                // text is passed through as it is.
                val customLinks = owner.customLinkParser.parseLinks(customLinks0)
                val latitude: Double = cursor.getDouble(latitudeIndex)
                val longitude: Double = cursor.getDouble(longitudeIndex)
                val iconKey: String?
                if (cursor.isNull(iconKeyIndex)) {
                    iconKey = null
                } else {
                    iconKey = cursor.getString(iconKeyIndex)
                }
                val iconBackgroundColorHexCode: String?
                if (cursor.isNull(iconBackgroundColorHexCodeIndex)) {
                    iconBackgroundColorHexCode = null
                } else {
                    iconBackgroundColorHexCode = cursor.getString(iconBackgroundColorHexCodeIndex)
                }
                val iconBackgroundColorDarkHexCode: String?
                if (cursor.isNull(iconBackgroundColorDarkHexCodeIndex)) {
                    iconBackgroundColorDarkHexCode = null
                } else {
                    iconBackgroundColorDarkHexCode =
                        cursor.getString(iconBackgroundColorDarkHexCodeIndex)
                }
                val iconTintColorHexCode: String?
                if (cursor.isNull(iconTintColorHexCodeIndex)) {
                    iconTintColorHexCode = null
                } else {
                    iconTintColorHexCode = cursor.getString(iconTintColorHexCodeIndex)
                }
                val iconTintColorDarkHexCode: String?
                if (cursor.isNull(iconTintColorDarkHexCodeIndex)) {
                    iconTintColorDarkHexCode = null
                } else {
                    iconTintColorDarkHexCode = cursor.getString(iconTintColorDarkHexCodeIndex)
                }
                val iconStopDensity: Int?
                if (cursor.isNull(iconStopDensityIndex)) {
                    iconStopDensity = null
                } else {
                    iconStopDensity = cursor.getInt(iconStopDensityIndex)
                }
                val journeyNodeId: String = cursor.getString(journeyNodeIdIndex)
                val imageUrl: String?
                if (cursor.isNull(imageUrlIndex)) {
                    imageUrl = null
                } else {
                    imageUrl = cursor.getString(imageUrlIndex)
                }
                // The arguments follow the AgencyNoticeModel constructor's order, matching the
                // other notice branches argument for argument.
                result.add(AgencyNoticeModel(id, agencyId, category, name, body,
                    displayStartDate, displayEndDate, customLinks, latitude, longitude, iconKey,
                    iconBackgroundColorHexCode, iconBackgroundColorDarkHexCode,
                    iconTintColorHexCode, iconTintColorDarkHexCode, iconStopDensity,
                    journeyNodeId, imageUrl))
            }
            return result
        } finally {
            // Runs before the result reaches the caller, including when an exception is
            // propagating out of the loop.
            cursor.close()
        }
    }

    // Releases the query's bound arguments once this callable is collected.
    fun finalize() {
        // Every branch, else included, calls release, so the query is released for any kind value,
        // including values that call treats as a notice list. The JVM runs finalize only when the
        // collector reclaims this object, so release does not happen when call returns.
        when(kind) {
            0 -> roomQuery.release()
            1 -> roomQuery.release()
            2 -> roomQuery.release()
            3 -> roomQuery.release()
            else -> roomQuery.release()
        }
    }
}
