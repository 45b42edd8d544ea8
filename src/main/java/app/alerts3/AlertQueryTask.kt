/*
 * Runs one prepared RoomSQLiteQuery against the DAO's database and turns the cursor into a result
 * picked by type: an Int count for 0, or a list of AlertModelRoom for any other value.
 * AlertDaoImpl.observe creates one task per Observable and passes it to RxQueries, so call can run
 * again on each refresh while the same statement is reused. Every call opens and closes its own
 * cursor, and the statement is released only in finalize.
 */
package app.alerts3

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import co.zenbevo.android.lib.alerts.impl.room.AlertDisplayModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertRouteModelRoom
import java.util.concurrent.Callable
import kotlinx.serialization.builtins.ListSerializer

// type 0 returns a count, any other type returns the matching alerts.
internal class AlertQueryTask(
    val delegate: AlertDaoImpl,
    val statement: RoomSQLiteQuery,
    val type: Int,
) : Callable<Any?> {

    /**
     * Returns an Int for type 0 and an ArrayList<AlertModelRoom> otherwise. The result is typed
     * Any? because one class serves all three queries, and observe casts it back to the type its
     * caller expects.
     */
    override fun call(): Any? {
        when (type) {
            0 -> {
                val cursor = query(delegate.database, statement, false)

                try {
                    // moveToFirst is false only for a cursor with no rows, and then 0 is returned
                    // instead of reading column 0. A COUNT(*) query yields one row, so 3 dismissed
                    // alerts give 3.
                    val value = if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    return value
                } finally {
                    cursor.close()
                }
            }

            1 -> {
                val cursor = query(delegate.database, statement, false)

                try {
                    // Indexes are looked up by column name once, before the loop, so the column
                    // order of SELECT * does not matter. A missing column throws here, and the
                    // finally still closes the cursor.
                    val indexAlertId = getColumnIndexOrThrow(cursor, "alertId")
                    val indexAlertType = getColumnIndexOrThrow(cursor, "alertType")
                    val indexTitle = getColumnIndexOrThrow(cursor, "title")
                    val indexRoutes = getColumnIndexOrThrow(cursor, "routes")
                    val indexPriority = getColumnIndexOrThrow(cursor, "priority")
                    val indexMessage = getColumnIndexOrThrow(cursor, "message")
                    val indexStartDate = getColumnIndexOrThrow(cursor, "startDate")
                    val indexStartDateZone = getColumnIndexOrThrow(cursor, "startDateZone")
                    val indexEndDate = getColumnIndexOrThrow(cursor, "endDate")
                    val indexEndDateZone = getColumnIndexOrThrow(cursor, "endDateZone")
                    val indexDisplay = getColumnIndexOrThrow(cursor, "display")
                    val indexDismissed = getColumnIndexOrThrow(cursor, "dismissed")
                    val indexAffects = getColumnIndexOrThrow(cursor, "affects")
                    val indexConsequence = getColumnIndexOrThrow(cursor, "consequence")
                    val indexReason = getColumnIndexOrThrow(cursor, "reason")
                    val indexExternalUrl = getColumnIndexOrThrow(cursor, "externalUrl")
                    // Presized from getCount. When no row matches, the loop never runs and an
                    // empty list, not null, is returned.
                    val result = ArrayList<AlertModelRoom>(cursor.getCount())
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop stops after the last row.
                    while (cursor.moveToNext()) {
                        // Each row becomes one model. routes must decode as a JSON list of
                        // AlertRouteModelRoom; text that does not parse makes decodeFromString
                        // throw, ending call with no partial list. Nullable columns are tested
                        // with isNull first so SQL NULL stays null, and dismissed is true for any
                        // nonzero value, e.g. 1.
                        result.add(
                            AlertModelRoom(
                                alertId = cursor.getString(indexAlertId),
                                alertType = cursor.getInt(indexAlertType),
                                title = cursor.getString(indexTitle),
                                routes = AlertConverters.json.decodeFromString(
                                    ListSerializer(AlertRouteModelRoom.serializer()),
                                    cursor.getString(indexRoutes)
                                ) as List<AlertRouteModelRoom>,
                                priority = if (cursor.isNull(indexPriority)) null else cursor.getInt(indexPriority),
                                message = cursor.getString(indexMessage),
                                startDate = cursor.getLong(indexStartDate),
                                startDateZone = cursor.getString(indexStartDateZone),
                                endDate = if (cursor.isNull(indexEndDate)) null else cursor.getLong(indexEndDate),
                                endDateZone = if (cursor.isNull(indexEndDateZone)) null else cursor.getString(indexEndDateZone),
                                display = if (cursor.isNull(indexDisplay)) null else cursor.getString(indexDisplay)?.let {
                                    // Reached only for a non-NULL display column, whose text must
                                    // decode as a single AlertDisplayModelRoom.
                                    AlertConverters.json.decodeFromString(AlertDisplayModelRoom.serializer(), it) as AlertDisplayModelRoom
                                },
                                dismissed = cursor.getInt(indexDismissed) != 0,
                                affects = if (cursor.isNull(indexAffects)) null else cursor.getString(
                                    indexAffects
                                ),
                                consequence = if (cursor.isNull(indexConsequence)) null else cursor.getString(
                                    indexConsequence
                                ),
                                reason = if (cursor.isNull(indexReason)) null else cursor.getString(
                                    indexReason
                                ),
                                externalUrl = if (cursor.isNull(indexExternalUrl)) null else cursor.getString(
                                    indexExternalUrl
                                ),
                            )
                        )
                    }

                    // Returning inside try still runs the finally, so the cursor is closed before
                    // the caller gets the list.
                    return result

                } finally {
                    // Closes the cursor on every exit, including a failed column lookup or JSON
                    // decode. The statement is kept for later calls.
                    cursor.close()
                }
            }

            else -> {
                // Any type other than 0 or 1 lands here, and AlertDaoImpl.all passes 2. Rows are
                // mapped exactly as in branch 1.
                val cursor = query(delegate.database, statement, false)

                try {
                    val indexAlertId = getColumnIndexOrThrow(cursor, "alertId")
                    val indexAlertType = getColumnIndexOrThrow(cursor, "alertType")
                    val indexTitle = getColumnIndexOrThrow(cursor, "title")
                    val indexRoutes = getColumnIndexOrThrow(cursor, "routes")
                    val indexPriority = getColumnIndexOrThrow(cursor, "priority")
                    val indexMessage = getColumnIndexOrThrow(cursor, "message")
                    val indexStartDate = getColumnIndexOrThrow(cursor, "startDate")
                    val indexStartDateZone = getColumnIndexOrThrow(cursor, "startDateZone")
                    val indexEndDate = getColumnIndexOrThrow(cursor, "endDate")
                    val indexEndDateZone = getColumnIndexOrThrow(cursor, "endDateZone")
                    val indexDisplay = getColumnIndexOrThrow(cursor, "display")
                    val indexDismissed = getColumnIndexOrThrow(cursor, "dismissed")
                    val indexAffects = getColumnIndexOrThrow(cursor, "affects")
                    val indexConsequence = getColumnIndexOrThrow(cursor, "consequence")
                    val indexReason = getColumnIndexOrThrow(cursor, "reason")
                    val indexExternalUrl = getColumnIndexOrThrow(cursor, "externalUrl")
                    // Same mapping as above: a presized list that is empty when no rows match.
                    val result = ArrayList<AlertModelRoom>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        result.add(
                            AlertModelRoom(
                                alertId = cursor.getString(indexAlertId),
                                alertType = cursor.getInt(indexAlertType),
                                title = cursor.getString(indexTitle),
                                routes = AlertConverters.json.decodeFromString(
                                    ListSerializer(AlertRouteModelRoom.serializer()),
                                    cursor.getString(indexRoutes)
                                ) as List<AlertRouteModelRoom>,
                                priority = if (cursor.isNull(indexPriority)) null else cursor.getInt(indexPriority),
                                message = cursor.getString(indexMessage),
                                startDate = cursor.getLong(indexStartDate),
                                startDateZone = cursor.getString(indexStartDateZone),
                                endDate = if (cursor.isNull(indexEndDate)) null else cursor.getLong(indexEndDate),
                                endDateZone = if (cursor.isNull(indexEndDateZone)) null else cursor.getString(indexEndDateZone),
                                display = if (cursor.isNull(indexDisplay)) null else cursor.getString(indexDisplay)?.let {
                                    // Decoded only when the display column is not NULL.
                                    AlertConverters.json.decodeFromString(AlertDisplayModelRoom.serializer(), it) as AlertDisplayModelRoom
                                },
                                dismissed = cursor.getInt(indexDismissed) != 0,
                                affects = if (cursor.isNull(indexAffects)) null else cursor.getString(
                                    indexAffects
                                ),
                                consequence = if (cursor.isNull(indexConsequence)) null else cursor.getString(
                                    indexConsequence
                                ),
                                reason = if (cursor.isNull(indexReason)) null else cursor.getString(
                                    indexReason
                                ),
                                externalUrl = if (cursor.isNull(indexExternalUrl)) null else cursor.getString(
                                    indexExternalUrl
                                ),
                            )
                        )
                    }

                    // Returned from inside try, so the cursor closes before the list reaches the
                    // observer.
                    return result

                } finally {
                    // Closed on success and on every exception from the loop above.
                    cursor.close()
                }
            }
        }
    }

    /**
     * If the JVM finalizes this task, the statement goes back to Room. Since finalization runs at
     * most once per object, the statement is released once.
     */
    fun finalize() {
        // All three types release the same way, so type does not affect cleanup.
        when (type) {
            0 -> {
                statement.release()
            }

            1 -> {
                statement.release()
            }

            else -> {
                statement.release()
            }
        }
    }
}
