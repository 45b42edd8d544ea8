/*
 * Supplies Room's open helper with the schema work for one of five databases, chosen by kind. The
 * create statements, the table list, the identity hash and the version all switch on the same
 * kind. Room calls createAllTables for a new file and dropAllTables when it wipes one in a
 * destructive migration. It calls onValidateSchema to check the file, and the create and open
 * events are passed on to the Callbacks the database hands in. An unknown kind throws in versionOf
 * before any field is built.
 */
package opendelegate

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates, opens and checks a database's schema; [kind] selects the database. Kind 1 is the
 * transit stop store (schema version 8), kind 2 the favourites store (schema version 5), kind 3 the
 * places store (schema version 1), kind 4 the agency store (schema version 8), kind 5 the alerts
 * store (schema version 5).
 */
class OpenHelperDelegate(private val database: Callbacks, private val kind: Int) :
    RoomOpenHelper.Delegate(versionOf(kind)) {

    /** What the generated database does when its file is created, opened or wiped. */
    interface Callbacks {
        fun onCreated(db: SupportSQLiteDatabase)

        fun onOpened(db: SupportSQLiteDatabase)

        fun onDestructiveMigration(db: SupportSQLiteDatabase)
    }

    /**
     * Each list is run in order by createAllTables. IF NOT EXISTS makes a rerun on a file that
     * already has some of the tables skip them instead of failing.
     */
    private val createStatements: List<String> = when (kind) {
        1 -> listOf(
            "CREATE TABLE IF NOT EXISTS `TransitStop` (`primaryCode` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `bearing` INTEGER, `stopIndicator` TEXT, `allowFutureSchedules` INTEGER NOT NULL DEFAULT 1, `icon` TEXT, `active` INTEGER NOT NULL, `journeyNodeId` TEXT NOT NULL, `isHighDensity` INTEGER NOT NULL, `description` TEXT, `groupingScheme` TEXT, `customLinks` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`primaryCode`))",
            "CREATE TABLE IF NOT EXISTS `TransitRoute` (`routeId` TEXT NOT NULL, `name` TEXT NOT NULL, `colorHexCode` TEXT, `textColorHexCode` TEXT, `destination` TEXT, PRIMARY KEY(`routeId`))",
            "CREATE TABLE IF NOT EXISTS `TransitStopRouteJoin` (`routeId` TEXT NOT NULL, `primaryCode` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`routeId`, `primaryCode`))",
            "CREATE TABLE IF NOT EXISTS `TransitRouteModel` (`routeId` TEXT NOT NULL, `agencyId` TEXT NOT NULL, `lineName` TEXT NOT NULL, `routeDescription` TEXT, `lineColorHexCode` TEXT, `lineTextColorHexCode` TEXT, `operatorName` TEXT, `operatorId` TEXT NOT NULL, `operatorRegion` TEXT, `routeType` TEXT NOT NULL, `centerPointLat` REAL NOT NULL, `centerPointLng` REAL NOT NULL, PRIMARY KEY(`routeId`))",
            "CREATE TABLE IF NOT EXISTS `TransitRouteCalendarList` (`routeId` TEXT NOT NULL, `direction` TEXT NOT NULL, `calendarData` BLOB NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`routeId`, `direction`))",
        )
        // FavouriteLocation's key refers to Favourite.itemId, so Favourite is created first. With
        // NO ACTION, deleting or rekeying a favourite doesn't carry over to its location row.
        2 -> listOf(
            "CREATE TABLE IF NOT EXISTS `Favourite` (`favouriteId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `listOrder` INTEGER NOT NULL, `keyLocationType` TEXT, `deleted` INTEGER NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`itemId`))",
            "CREATE TABLE IF NOT EXISTS `FavouriteLocation` (`locationId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`locationId`), FOREIGN KEY(`locationId`) REFERENCES `Favourite`(`itemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
        )
        3 -> listOf(
            "CREATE TABLE IF NOT EXISTS `Place` (`placeId` TEXT NOT NULL, `name` TEXT NOT NULL, `region` TEXT, `description` TEXT, `type` TEXT, `category` TEXT, `journeyNodeId` TEXT NOT NULL, `_links` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`placeId`))",
        )
        4 -> listOf(
            "CREATE TABLE IF NOT EXISTS `agency` (`agencyId` TEXT NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT, `iconUrl` TEXT, `bgImageUrl` TEXT, `primaryColor` TEXT NOT NULL, `primaryColorCompliment` TEXT NOT NULL, `secondaryColor` TEXT, `secondaryColorCompliment` TEXT, `logoUrlDark` TEXT DEFAULT NULL, `iconUrlDark` TEXT DEFAULT NULL, `bgImageUrlDark` TEXT DEFAULT NULL, `primaryColorDark` TEXT DEFAULT NULL, `primaryColorComplimentDark` TEXT DEFAULT NULL, `secondaryColorDark` TEXT DEFAULT NULL, `secondaryColorComplimentDark` TEXT DEFAULT NULL, `presences` TEXT NOT NULL, `displayName` TEXT, `subtitle` TEXT, `marketDescription` TEXT, `operatingAreaName` TEXT, `operatingArea` TEXT, `centreLocation` TEXT, `customLinks` TEXT NOT NULL, `_links` TEXT, `order` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`agencyId`))",
            "CREATE TABLE IF NOT EXISTS `custom_location` (`id` TEXT NOT NULL, `agencyId` TEXT NOT NULL, `category` TEXT, `name` TEXT NOT NULL, `body` TEXT NOT NULL, `displayStartDate` INTEGER, `displayEndDate` INTEGER, `customLinks` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `iconKey` TEXT, `iconBackgroundColorHexCode` TEXT, `iconBackgroundColorDarkHexCode` TEXT DEFAULT NULL, `iconTintColorHexCode` TEXT, `iconTintColorDarkHexCode` TEXT DEFAULT NULL, `iconStopDensity` INTEGER, `journeyNodeId` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`id`))",
        )
        5 -> listOf(
            "CREATE TABLE IF NOT EXISTS `alert` (`alertId` TEXT NOT NULL, `alertType` INTEGER NOT NULL, `title` TEXT NOT NULL, `routes` TEXT NOT NULL, `priority` INTEGER, `message` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `startDateZone` TEXT NOT NULL, `endDate` INTEGER, `endDateZone` TEXT, `display` TEXT, `dismissed` INTEGER NOT NULL, `affects` TEXT, `consequence` TEXT, `reason` TEXT, `externalUrl` TEXT, PRIMARY KEY(`alertId`))",
            "CREATE TABLE IF NOT EXISTS `alert_type` (`type` INTEGER NOT NULL, `topic` TEXT NOT NULL, `display` TEXT, PRIMARY KEY(`type`))",
        )
        else -> throw IllegalArgumentException("OpenHelperDelegate kind $kind")
    }

    /**
     * These names must match the tables the create statements build, because dropping and
     * validating go only by this list. Any kind other than 2 to 5 falls to the kind 1 tables, but
     * no such kind gets this far, since versionOf has already thrown.
     */
    private val tables = when (kind) {
        2 -> listOf("Favourite", "FavouriteLocation")
        3 -> listOf("Place")
        4 -> listOf("agency", "custom_location")
        5 -> listOf("alert", "alert_type")
        else -> listOf("TransitStop", "TransitRoute", "TransitStopRouteJoin", "TransitRouteModel", "TransitRouteCalendarList")
    }

    override fun createAllTables(db: SupportSQLiteDatabase) {
        createStatements.forEach { db.execSQL(it) }
        // Row 42 of room_master_table records identityHashOf(kind) for Room's open helper to check
        // on later opens. INSERT OR REPLACE keeps a single row if this runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", arrayOf<Any>(identityHashOf(kind)))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Drops only by name from tables, so a created table missing from that list would survive
        // the wipe. The callback runs after the drops.
        tables.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        database.onDestructiveMigration(db)
    }

    /**
     * Passed on unchanged: onCreated is for a new file only, and onOpened is for every open.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    /** Every table of the schema must be there; a missing one fails the open. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (table in tables) {
            // Only checks that a table of that name exists, not its columns. For kind 3, a Place
            // table without its region column still passes.
            val cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf<Any>(table))
            // use closes the cursor whether or not a row is found. moveToFirst is false on an
            // empty result.
            val found = cursor.use { it.moveToFirst() }
            // Only the first missing table in list order is reported, and the tables after it
            // aren't checked.
            if (!found) return RoomOpenHelper.ValidationResult(false, "$table\n Expected: table $table\n Found: none")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * Any kind outside 2 to 5 gets the kind 1 hash.
         */
        private fun identityHashOf(kind: Int): String = when (kind) {
            2 -> "19fd85bc33fcccab9a1e2175e81a2a12"
            3 -> "df50699674cfd9f5af5dfe1b81226517"
            4 -> "e0e5a2bb1d09f34769ef8ff9ac88b89e"
            5 -> "a1b2c698937138f7208223fbbc8f1f5b"
            else -> "2cea77a749363f76880a5a16572f0368"
        }

        /**
         * Evaluated in the superclass constructor call, so this is where an unknown kind is first
         * caught.
         */
        private fun versionOf(kind: Int): Int = when (kind) {
            1 -> 8
            2 -> 5
            3 -> 1
            4 -> 8
            5 -> 5
            else -> throw IllegalArgumentException("OpenHelperDelegate kind $kind")
        }
    }
}
