/*
 * Room migration whose migrate method runs fixed DDL on the given SQLite database. The start and
 * end versions go to the Room base class, and the step picks the statements. Steps add columns,
 * create tables, or rebuild a table by create, copy, drop and rename to change its columns.
 */
package app.transit2;

import B0.SqlHelper;

/**
 * One class serves several migrations: step selects the SQL to run, and any step outside 0–9, 11
 * and 12 falls to the agency subtitle column.
 */
public final class SchemaMigration extends androidx.room.migration.Migration {
    /**
     * Chosen at construction and independent of the versions: migration4To5 uses step 0.
     */
    public final int step;

    public SchemaMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Each case returns right after its statements, so no step falls through into another.
        switch (this.step) {
            case 0:
                // SQLite needs a default to add a NOT NULL column to existing rows, and here every
                // existing stop gets 1.
                database.execSQL("ALTER TABLE TransitStop ADD COLUMN allowFutureSchedules INTEGER NOT NULL DEFAULT 1");
                return;
            case 1:
                // IF NOT EXISTS makes this a no-op when a table of that name already exists, even
                // if its columns differ.
                database.execSQL("CREATE TABLE IF NOT EXISTS `TransitRouteModel` (`routeId` TEXT NOT NULL, `agencyId` TEXT NOT NULL, `lineName` TEXT NOT NULL, `routeDescription` TEXT, `lineColorHexCode` TEXT NOT NULL, `lineTextColorHexCode` TEXT, `operatorName` TEXT NOT NULL, `operatorId` TEXT NOT NULL, `operatorRegion` TEXT NOT NULL, `routeType` TEXT NOT NULL, `centerPointLat` REAL NOT NULL, `centerPointLng` REAL NOT NULL, PRIMARY KEY(`routeId`))");
                return;
            case 2:
                // The composite key allows one row per route and direction, with calendarData kept
                // as a blob.
                database.execSQL("CREATE TABLE IF NOT EXISTS `TransitRouteCalendarList` (`routeId` TEXT NOT NULL, `direction` TEXT NOT NULL, `calendarData` BLOB NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`routeId`, `direction`))");
                return;
            case 3:
                // SQLite cannot relax NOT NULL in place, so the table is rebuilt to make
                // lineColorHexCode, operatorName and operatorRegion nullable. Rows are copied
                // before the drop, and the order matters: dropping first would lose them, and the
                // rename must come last so the new table takes the old name.
                SqlHelper.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `_new_TransitRouteModel` (`routeId` TEXT NOT NULL, `agencyId` TEXT NOT NULL, `lineName` TEXT NOT NULL, `routeDescription` TEXT, `lineColorHexCode` TEXT, `lineTextColorHexCode` TEXT, `operatorName` TEXT, `operatorId` TEXT NOT NULL, `operatorRegion` TEXT, `routeType` TEXT NOT NULL, `centerPointLat` REAL NOT NULL, `centerPointLng` REAL NOT NULL, PRIMARY KEY(`routeId`))",
                        "INSERT INTO `_new_TransitRouteModel` (`routeId`,`agencyId`,`lineName`,`routeDescription`,`lineColorHexCode`,`lineTextColorHexCode`,`operatorName`,`operatorId`,`operatorRegion`,`routeType`,`centerPointLat`,`centerPointLng`) SELECT `routeId`,`agencyId`,`lineName`,`routeDescription`,`lineColorHexCode`,`lineTextColorHexCode`,`operatorName`,`operatorId`,`operatorRegion`,`routeType`,`centerPointLat`,`centerPointLng` FROM `TransitRouteModel`",
                        "DROP TABLE `TransitRouteModel`",
                        "ALTER TABLE `_new_TransitRouteModel` RENAME TO `TransitRouteModel`");
                return;
            case 4:
                // Creates FavouriteLocation keyed to Favourite.itemId, then rebuilds Favourite
                // with itemId as primary key and a new keyLocationType column. The copy leaves
                // keyLocationType null for existing rows. If two old rows share an itemId, the
                // INSERT fails on the primary key.
                SqlHelper.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `FavouriteLocation` (`locationId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`locationId`), FOREIGN KEY(`locationId`) REFERENCES `Favourite`(`itemId`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                        "CREATE TABLE IF NOT EXISTS `_new_Favourite` (`favouriteId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `listOrder` INTEGER NOT NULL, `keyLocationType` TEXT, `deleted` INTEGER NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`itemId`))",
                        "INSERT INTO `_new_Favourite` (`favouriteId`,`itemId`,`name`,`type`,`createdTimestamp`,`modifiedTimestamp`,`listOrder`,`deleted`,`synced`) SELECT `favouriteId`,`itemId`,`name`,`type`,`createdTimestamp`,`modifiedTimestamp`,`listOrder`,`deleted`,`synced` FROM `Favourite`",
                        "DROP TABLE `Favourite`");
                // This runs after the drop, so the rebuilt table can take the Favourite name.
                database.execSQL("ALTER TABLE `_new_Favourite` RENAME TO `Favourite`");
                return;
            case 5:
                database.execSQL("CREATE TABLE IF NOT EXISTS `custom_location` (`id` TEXT NOT NULL, `agencyId` TEXT NOT NULL, `category` TEXT, `name` TEXT NOT NULL, `body` TEXT NOT NULL, `displayStartDate` INTEGER, `displayEndDate` INTEGER, `customLinks` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `iconKey` TEXT, `iconBackgroundColorHexCode` TEXT, `iconTintColorHexCode` TEXT, `iconStopDensity` INTEGER, `journeyNodeId` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`id`))");
                return;
            case 6:
                // Adds seven nullable Dark columns to agency and two to custom_location across
                // three calls. Each one defaults to NULL, so existing rows need no backfill.
                SqlHelper.execAll(database, "ALTER TABLE `agency` ADD COLUMN `logoUrlDark` TEXT DEFAULT NULL",
                        "ALTER TABLE `agency` ADD COLUMN `iconUrlDark` TEXT DEFAULT NULL",
                        "ALTER TABLE `agency` ADD COLUMN `bgImageUrlDark` TEXT DEFAULT NULL",
                        "ALTER TABLE `agency` ADD COLUMN `primaryColorDark` TEXT DEFAULT NULL");
                SqlHelper.execAll(database, "ALTER TABLE `agency` ADD COLUMN `primaryColorComplimentDark` TEXT DEFAULT NULL",
                        "ALTER TABLE `agency` ADD COLUMN `secondaryColorDark` TEXT DEFAULT NULL",
                        "ALTER TABLE `agency` ADD COLUMN `secondaryColorComplimentDark` TEXT DEFAULT NULL",
                        "ALTER TABLE `custom_location` ADD COLUMN `iconBackgroundColorDarkHexCode` TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE `custom_location` ADD COLUMN `iconTintColorDarkHexCode` TEXT DEFAULT NULL");
                return;
            case 7:
                // SQLite rejects ADD COLUMN for a column that already exists, so this step, like
                // every ADD COLUMN step here, can run only once per database.
                database.execSQL("ALTER TABLE agency ADD COLUMN _links TEXT DEFAULT NULL");
                return;
            case 8:
                database.execSQL("ALTER TABLE agency ADD COLUMN bgImageUrl TEXT DEFAULT NULL");
                return;
            case 9:
                // order is an SQL keyword and must be backquoted, and NOT NULL DEFAULT 0 gives
                // existing agencies 0.
                database.execSQL("ALTER TABLE agency ADD COLUMN `order` INTEGER NOT NULL DEFAULT 0");
                return;
            case 11:
                // The alerts store's version 4 adds an alert's effect, consequence and cause; version 5
                // (step 12) its link. All nullable, so existing rows need no backfill.
                SqlHelper.execAll(database, "ALTER TABLE `alert` ADD COLUMN `affects` TEXT",
                        "ALTER TABLE `alert` ADD COLUMN `consequence` TEXT", "ALTER TABLE `alert` ADD COLUMN `reason` TEXT");
                return;
            case 12:
                database.execSQL("ALTER TABLE `alert` ADD COLUMN `externalUrl` TEXT");
                return;
            default:
                database.execSQL("ALTER TABLE agency ADD COLUMN subtitle TEXT DEFAULT NULL");
                return;
        }
    }
}
