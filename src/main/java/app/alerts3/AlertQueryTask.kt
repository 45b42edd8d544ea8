package app.alerts3

import Xa.CursorUtil
import Xa.DbUtil
import co.zenbevo.android.lib.alerts.impl.room.AlertDisplayModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertRouteModelRoom
import java.util.concurrent.Callable
import jh.CollectionSerializer
import p3.RoomSQLiteQuery

// type 0 returns a count, any other type returns the matching alerts.
class AlertQueryTask(
    val delegate: AlertDaoImpl,
    val statement: RoomSQLiteQuery,
    val type: Int,
) : Callable<Any?> {

    /**
     * Every branch closes its cursor in finally, even when reading a row throws.
     */
    override fun call(): Any? {
        when (type) {
            0 -> {
                val cursor = DbUtil.query(delegate.database, statement, false)

                try {
                    // Reads the first column of the first row. An empty result gives 0 instead of
                    // throwing.
                    val value = if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    return value
                } finally {
                    cursor.close()
                }
            }

            // Type 1 and the fallback read the same columns into the same model. Keep both in step
            // when the alert schema changes.
            1 -> {
                val cursor = DbUtil.query(delegate.database, statement, false)

                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws instead of reading the wrong field.
                    val indexAlertId = CursorUtil.getColumnIndexOrThrow(cursor, "alertId")
                    val indexAlertType = CursorUtil.getColumnIndexOrThrow(cursor, "alertType")
                    val indexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                    val indexRoutes = CursorUtil.getColumnIndexOrThrow(cursor, "routes")
                    val indexPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority")
                    val indexMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message")
                    val indexStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate")
                    val indexStartDateZone = CursorUtil.getColumnIndexOrThrow(cursor, "startDateZone")
                    val indexEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate")
                    val indexEndDateZone = CursorUtil.getColumnIndexOrThrow(cursor, "endDateZone")
                    val indexDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "display")
                    val indexDismissed = CursorUtil.getColumnIndexOrThrow(cursor, "dismissed")
                    val indexAffects = CursorUtil.getColumnIndexOrThrow(cursor, "affects")
                    val indexConsequence = CursorUtil.getColumnIndexOrThrow(cursor, "consequence")
                    val indexReason = CursorUtil.getColumnIndexOrThrow(cursor, "reason")
                    val indexExternalUrl = CursorUtil.getColumnIndexOrThrow(cursor, "externalUrl")
                    // Sized from the row count, so the list does not need to grow while filling.
                    val result = ArrayList<AlertModelRoom>(cursor.getCount())
                    // A new cursor starts before the first row, so moveToNext visits every row,
                    // including the first.
                    while (cursor.moveToNext()) {
                        // Nullable columns are checked with isNull first, so SQL NULL becomes null
                        // rather than 0 or empty text. routes must hold a JSON array, and any
                        // nonzero dismissed value means true.
                        result.add(
                            AlertModelRoom(
                                alertId = cursor.getString(indexAlertId),
                                alertType = cursor.getInt(indexAlertType),
                                title = cursor.getString(indexTitle),
                                routes = AlertConverters.json.decodeFromString(
                                    cursor.getString(indexRoutes),
                                    CollectionSerializer(AlertRouteModelRoom.serializer(), 0)
                                ) as List<AlertRouteModelRoom>,
                                priority = if (cursor.isNull(indexPriority)) null else cursor.getInt(indexPriority),
                                message = cursor.getString(indexMessage),
                                startDate = cursor.getLong(indexStartDate),
                                startDateZone = cursor.getString(indexStartDateZone),
                                endDate = if (cursor.isNull(indexEndDate)) null else cursor.getLong(indexEndDate),
                                endDateZone = if (cursor.isNull(indexEndDateZone)) null else cursor.getString(indexEndDateZone),
                                display = if (cursor.isNull(indexDisplay)) null else cursor.getString(indexDisplay)?.let {
                                    // display is decoded from JSON only when the column is not
                                    // NULL. Malformed JSON throws out of call() after the cursor
                                    // is closed.
                                    AlertConverters.json.decodeFromString(it, AlertDisplayModelRoom.serializer()) as AlertDisplayModelRoom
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

                    // No matching rows gives an empty list, never null.
                    return result

                } finally {
                    cursor.close()
                }
            }

            else -> {
                // Same mapping as type 1. Changes to one branch must be repeated here.
                val cursor = DbUtil.query(delegate.database, statement, false)

                try {
                    val indexAlertId = CursorUtil.getColumnIndexOrThrow(cursor, "alertId")
                    val indexAlertType = CursorUtil.getColumnIndexOrThrow(cursor, "alertType")
                    val indexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                    val indexRoutes = CursorUtil.getColumnIndexOrThrow(cursor, "routes")
                    val indexPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority")
                    val indexMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message")
                    val indexStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate")
                    val indexStartDateZone = CursorUtil.getColumnIndexOrThrow(cursor, "startDateZone")
                    val indexEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate")
                    val indexEndDateZone = CursorUtil.getColumnIndexOrThrow(cursor, "endDateZone")
                    val indexDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "display")
                    val indexDismissed = CursorUtil.getColumnIndexOrThrow(cursor, "dismissed")
                    val indexAffects = CursorUtil.getColumnIndexOrThrow(cursor, "affects")
                    val indexConsequence = CursorUtil.getColumnIndexOrThrow(cursor, "consequence")
                    val indexReason = CursorUtil.getColumnIndexOrThrow(cursor, "reason")
                    val indexExternalUrl = CursorUtil.getColumnIndexOrThrow(cursor, "externalUrl")
                    // Sized from the row count, as in type 1.
                    val result = ArrayList<AlertModelRoom>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        result.add(
                            AlertModelRoom(
                                alertId = cursor.getString(indexAlertId),
                                alertType = cursor.getInt(indexAlertType),
                                title = cursor.getString(indexTitle),
                                routes = AlertConverters.json.decodeFromString(
                                    cursor.getString(indexRoutes),
                                    CollectionSerializer(AlertRouteModelRoom.serializer(), 0)
                                ) as List<AlertRouteModelRoom>,
                                priority = if (cursor.isNull(indexPriority)) null else cursor.getInt(indexPriority),
                                message = cursor.getString(indexMessage),
                                startDate = cursor.getLong(indexStartDate),
                                startDateZone = cursor.getString(indexStartDateZone),
                                endDate = if (cursor.isNull(indexEndDate)) null else cursor.getLong(indexEndDate),
                                endDateZone = if (cursor.isNull(indexEndDateZone)) null else cursor.getString(indexEndDateZone),
                                display = if (cursor.isNull(indexDisplay)) null else cursor.getString(indexDisplay)?.let {
                                    // The same JSON decoding as type 1 uses the shared
                                    // AlertConverters instance.
                                    AlertConverters.json.decodeFromString(it, AlertDisplayModelRoom.serializer()) as AlertDisplayModelRoom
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

                    // Also empty rather than null when nothing matches.
                    return result

                } finally {
                    cursor.close()
                }
            }
        }
    }

    /**
     * Every type releases the statement the same way when this task is finalized.
     */
    fun finalize() {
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
