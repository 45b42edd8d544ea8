/*
 * One alert row as AlertQueryTask builds it: routes and display are decoded from JSON text,
 * dismissed is true for any nonzero column value, and nullable fields map SQL NULL.
 */
package app.alerts3

import co.zenbevo.android.lib.alerts.impl.room.AlertDisplayModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertRouteModelRoom

internal data class AlertModelRoom(
    val alertId: String,
    val alertType: Int,
    val title: String,
    val routes: List<AlertRouteModelRoom>,
    val priority: Int?,
    val message: String,
    val startDate: Long,
    val startDateZone: String,
    val endDate: Long?,
    val endDateZone: String?,
    val display: AlertDisplayModelRoom?,
    val dismissed: Boolean,
    val affects: String?,
    val consequence: String?,
    val reason: String?,
    val externalUrl: String?,
)
