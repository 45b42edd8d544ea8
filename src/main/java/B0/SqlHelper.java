package B0;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs a migration's statements on the database one after another, in the order given.
 */
public final class SqlHelper {
    private SqlHelper() {
    }

    public static void execAll(SupportSQLiteDatabase database, String... statements) {
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }
}
