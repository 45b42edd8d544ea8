/*
 * Turns agency API models into database rows and writes them with Room's insert adapter. The
 * companion's toAgencyRow and toCustomLocationRow build the row objects. createQuery supplies the
 * INSERT statement for the kind, and bind fills its placeholders from an entity cast to that
 * kind's row class. Nested values become JSON text, and bindNullable writes the nullable scalars.
 * The kind must match the entity passed in: a mismatched entity throws ClassCastException, and any
 * kind other than 0 or 1 throws IllegalArgumentException.
 */
package app.agencies.query

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.PresenceNature
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyCustomLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyLocationModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.CustomLinkModelRoom
import co.zenbevo.android.lib.agencies_api.impl.room.PresenceModelRoom
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import kotlinx.serialization.builtins.ListSerializer

// An insert adapter of the agency database; [kind] selects the table: 0 the agency table (an
// AgencyModelRoom per row), 1 the custom_location table (an AgencyNoticeModel per row). JSON columns are
// written with the DAO's codec, the one that reads them back.
class CustomLocationAdapter(database: RoomDatabase, val dao: CustomLocationDao, val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * Room compiles this statement and reuses it for later inserts, so kind has to stay fixed for
     * the adapter's whole life.
     */
    override fun createQuery(): String = when (kind) {
        // There are 27 columns and 27 placeholders, and bind's indices 1 to 27 follow this column
        // order. On a conflict with an existing row's unique key, the new row replaces the old one
        // instead of failing.
        0 -> "INSERT OR REPLACE INTO `agency` (`agencyId`,`name`,`logoUrl`,`iconUrl`,`bgImageUrl`,`primaryColor`,`primaryColorCompliment`,`secondaryColor`,`secondaryColorCompliment`,`logoUrlDark`,`iconUrlDark`,`bgImageUrlDark`,`primaryColorDark`,`primaryColorComplimentDark`,`secondaryColorDark`,`secondaryColorComplimentDark`,`presences`,`displayName`,`subtitle`,`marketDescription`,`operatingAreaName`,`operatingArea`,`centreLocation`,`customLinks`,`_links`,`order`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // There are 18 columns, in the same order as AgencyNoticeModel's fields and bind's indices
        // 1 to 18.
        1 -> "INSERT OR REPLACE INTO `custom_location` (`id`,`agencyId`,`category`,`name`,`body`,`displayStartDate`,`displayEndDate`,`customLinks`,`latitude`,`longitude`,`iconKey`,`iconBackgroundColorHexCode`,`iconBackgroundColorDarkHexCode`,`iconTintColorHexCode`,`iconTintColorDarkHexCode`,`iconStopDensity`,`journeyNodeId`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalArgumentException("CustomLocationAdapter kind $kind")
    }

    /**
     * This takes the codec from the DAO's parser, so the JSON written here has the form the DAO
     * decodes.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val json = dao.customLinkParser.json
        when (kind) {
            0 -> {
                // The smart cast throws ClassCastException when the entity is not an
                // AgencyModelRoom.
                entity as AgencyModelRoom
                statement.bindString(1, entity.agencyId)
                statement.bindString(2, entity.name)
                bindNullable(statement, 3, entity.logoUrl)
                bindNullable(statement, 4, entity.iconUrl)
                bindNullable(statement, 5, entity.bgImageUrl)
                // The primary colour is non-null, so it is bound directly; a null would have to go
                // through bindNullable.
                statement.bindString(6, entity.primaryColor)
                statement.bindString(7, entity.primaryColorCompliment)
                bindNullable(statement, 8, entity.secondaryColor)
                bindNullable(statement, 9, entity.secondaryColorCompliment)
                bindNullable(statement, 10, entity.logoUrlDark)
                bindNullable(statement, 11, entity.iconUrlDark)
                bindNullable(statement, 12, entity.bgImageUrlDark)
                bindNullable(statement, 13, entity.primaryColorDark)
                bindNullable(statement, 14, entity.primaryColorComplimentDark)
                bindNullable(statement, 15, entity.secondaryColorDark)
                bindNullable(statement, 16, entity.secondaryColorComplimentDark)
                // presences is always encoded, so an empty list is stored as "[]" rather than
                // NULL.
                statement.bindString(17, json.encodeToString(ListSerializer(PresenceModelRoom.serializer()), entity.presences))
                bindNullable(statement, 18, entity.displayName)
                bindNullable(statement, 19, entity.subtitle)
                bindNullable(statement, 20, entity.marketDescription)
                bindNullable(statement, 21, entity.operatingAreaName)
                bindNullable(statement, 22, entity.operatingArea)
                // A missing centre location becomes SQL NULL, not the JSON text "null".
                bindNullable(statement, 23, entity.centreLocation?.let { json.encodeToString(AgencyLocationModelRoom.serializer(), it) })
                statement.bindString(24, json.encodeToString(ListSerializer(AgencyCustomLinkModelRoom.serializer()), entity.customLinks))
                bindNullable(statement, 25, entity._links?.let { json.encodeToString(ListSerializer(AgencyLinkModelRoom.serializer()), it) })
                // order is an Int and is widened, since the statement binds only longs.
                statement.bindLong(26, entity.order.toLong())
                statement.bindLong(27, entity.timestamp)
            }
            1 -> {
                entity as AgencyNoticeModel
                statement.bindString(1, entity.id)
                statement.bindString(2, entity.agencyId)
                bindNullable(statement, 3, entity.category)
                statement.bindString(4, entity.name)
                statement.bindString(5, entity.body)
                bindNullable(statement, 6, entity.displayStartDate)
                bindNullable(statement, 7, entity.displayEndDate)
                // A null list is stored as NULL and an empty list as "[]", so the two stay
                // distinct.
                bindNullable(statement, 8, entity.customLinks?.let { json.encodeToString(ListSerializer(CustomLinkModelRoom.serializer()), it) })
                statement.bindDouble(9, entity.latitude)
                statement.bindDouble(10, entity.longitude)
                bindNullable(statement, 11, entity.iconKey)
                bindNullable(statement, 12, entity.iconBackgroundColorHexCode)
                bindNullable(statement, 13, entity.iconBackgroundColorDarkHexCode)
                bindNullable(statement, 14, entity.iconTintColorHexCode)
                bindNullable(statement, 15, entity.iconTintColorDarkHexCode)
                // The widening to Long makes bindNullable bind an integer; an Int would fall to
                // its else branch and be stored as text, for example "3".
                bindNullable(statement, 16, entity.iconStopDensity?.toLong())
                statement.bindString(17, entity.journeyNodeId)
                bindNullable(statement, 18, entity.imageUrl)
            }
            else -> throw IllegalArgumentException("CustomLocationAdapter kind $kind")
        }
    }

    /**
     * Only null and Long get their own binding. Every other value, including Int and Double, is
     * bound as its toString text, and Strings pass through unchanged.
     */
    private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: Any?) {
        when (value) {
            null -> statement.bindNull(index)
            is Long -> statement.bindLong(index, value)
            else -> statement.bindString(index, value.toString())
        }
    }

    companion object {
        /** The agency row of [agency]; presence natures are stored by the numbers AGENCY_VIEWS reads. */
        @JvmStatic
        fun toAgencyRow(agency: AgencyModel, order: Int, timestamp: Long): AgencyModelRoom = agency.run {
            // The arguments are positional and must follow AgencyModelRoom's constructor order.
            // The dark branding may be null, and then all seven dark columns are null.
            AgencyModelRoom(
                agencyId,
                name,
                branding.logoUrl,
                branding.iconUrl,
                branding.bgImageUrl,
                branding.primaryColor,
                branding.primaryColorCompliment,
                branding.secondaryColor,
                branding.secondaryColorCompliment,
                brandingDark?.logoUrl,
                brandingDark?.iconUrl,
                brandingDark?.bgImageUrl,
                brandingDark?.primaryColor,
                brandingDark?.primaryColorCompliment,
                brandingDark?.secondaryColor,
                brandingDark?.secondaryColorCompliment,
                presences.map {
                    // The presence kind is stored by its enum ordinal, so the stored numbers
                    // depend on that enum's constant order.
                    PresenceModelRoom(
                        it.kind.ordinal,
                        when (it.nature) {
                            // Natures get explicit numbers rather than ordinals, so reordering the
                            // enum leaves stored rows readable; Sales, for example, is always 7.
                            // Because the when is exhaustive, a new nature constant stops
                            // compilation until it is given a number here.
                            PresenceNature.CustomerServices -> 0
                            PresenceNature.LostProperty -> 1
                            PresenceNature.Disruptions -> 2
                            PresenceNature.FareEnquiries -> 3
                            PresenceNature.TimetableEnquries -> 4
                            PresenceNature.RouteEnquiries -> 5
                            PresenceNature.GeneralEnquiries -> 6
                            PresenceNature.Sales -> 7
                            PresenceNature.Corporate -> 8
                            // Unsupported maps to -1, outside the 0 to 8 range of the real
                            // natures.
                            PresenceNature.Unsupported -> -1
                        },
                        it.value,
                        it.modifier
                    )
                },
                displayName,
                subtitle,
                marketDescription,
                operatingAreaName,
                operatingArea,
                centreLocation?.let { AgencyLocationModelRoom(it.latitude, it.longitude) },
                customLinks.map { toCustomLinkRow(it) },
                _links.map { AgencyLinkModelRoom(it.rel, it.href, it.method) },
                order,
                timestamp
            )
        }

        /**
         * This recurses through children to the link tree's full depth. A null children list stays
         * null, and a missing type is stored as a null ordinal.
         */
        private fun toCustomLinkRow(link: AgencyCustomLinkModel): AgencyCustomLinkModelRoom =
            AgencyCustomLinkModelRoom(
                link.linkId,
                link.label,
                link.value,
                link.type?.ordinal,
                link.contentType,
                link.children?.map { toCustomLinkRow(it) }
            )

        /** The custom_location row of [location]; its id also stands as the row's journey node. */
        @JvmStatic
        fun toCustomLocationRow(location: AgencyCustomLocationModel): AgencyNoticeModel = location.run {
            // A null description becomes "" because the body column is non-null. The start and end
            // times become epoch milliseconds. The location's id fills both the id and
            // journeyNodeId columns, and customIconId goes into the imageUrl column.
            AgencyNoticeModel(
                id,
                agencyId,
                locationType,
                name,
                description ?: "",
                startTime?.toInstant()?.toEpochMilli(),
                endTime?.toInstant()?.toEpochMilli(),
                customLinks?.map { CustomLinkModelRoom(it.type, it.url, it.label) },
                this.location.latitude,
                this.location.longitude,
                icon?.iconKey,
                icon?.backgroundColorHexCode,
                icon?.backgroundColorDarkHexCode,
                icon?.tintColorHexCode,
                icon?.tintColorDarkHexCode,
                icon?.stopDensity?.ordinal,
                id,
                customIconId
            )
        }
    }
}
