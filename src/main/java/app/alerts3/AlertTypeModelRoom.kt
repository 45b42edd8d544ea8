/*
 * One alert type: its number, topic and optional display model.
 */
package app.alerts3

import co.zenbevo.android.lib.alerts.impl.room.AlertDisplayModelRoom

internal data class AlertTypeModelRoom(
    val type: Int,
    val topic: String,
    val display: AlertDisplayModelRoom?,
)
