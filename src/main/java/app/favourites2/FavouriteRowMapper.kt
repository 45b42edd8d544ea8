/*
 * Turns the rows of the favourite table into FavouriteItem lists, with one class acting as three
 * RxJava callbacks picked by type. Type 0 runs the query on a SQLiteDatabase and returns the
 * Cursor, and any other type maps that Cursor to a list. test, which ignores type, matches the
 * error a missing table raises.
 */
package app.favourites2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class FavouriteRowMapper(
    val type: Int,
) : Function<Any, Any>,
    Predicate<Throwable> {
    /**
     * The migration is not read; type 2 takes the mapping branch.
     */
    constructor(migration: FavouritesMigration) : this(2)

    /**
     * Case-sensitive match; a throwable with no message gives false.
     */
    override fun test(t: Throwable): Boolean = t.message?.contains("no such table", false) == true

    override fun apply(t: Any): Any =
        when (type) {
            0 -> (t as SQLiteDatabase).rawQuery("SELECT primary_code, nickname, display_order FROM favourite", null)
            else -> {
                val cursor = t as Cursor
                val result = ArrayList<FavouriteItem>()
                cursor
                    .use {
                        // An empty cursor yields an empty list, and use closes the cursor either
                        // way.
                        if (!it.moveToFirst()) return@use
                        do {
                            // Rows with a blank code are skipped, and each ':' in a code becomes
                            // '-_-', so "12:34" becomes "12-_-34"; a null or blank nickname and a
                            // null order map to null.
                            cursor
                                .getString(cursor.getColumnIndexOrThrow("primary_code"))
                                .takeIf { it.isNotBlank() }
                                ?.replace(":", "-_-")
                                ?.let { primaryCode ->
                                    result +=
                                        FavouriteItem(
                                            primaryCode = primaryCode,
                                            nickname =
                                                cursor.getColumnIndexOrThrow("nickname").takeIf { !cursor.isNull(it) }
                                                    ?.let { cursor.getString(it) }
                                                    ?.takeIf { it.isNotBlank() },
                                            displayOrder =
                                                cursor.getColumnIndexOrThrow("display_order").takeIf { !cursor.isNull(it) }
                                                    ?.let { cursor.getInt(it) },
                                        )
                                }
                        } while (cursor.moveToNext())
                    }
                result.toList()
            }
        }

    companion object {
        @JvmField
        val queryAll = FavouriteRowMapper(0)

        @JvmField
        val isMissingTable = FavouriteRowMapper(1)
    }
}
