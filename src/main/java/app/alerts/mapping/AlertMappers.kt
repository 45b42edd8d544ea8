package app.alerts.mapping

import co.zenbevo.android.lib.alerts.impl.room.AlertDisplayModelRoom
import co.zenbevo.android.lib.alerts.impl.room.AlertIconModelRoom
import co.zenbevo.android.lib.alerts.models.AlertDisplayModel
import co.zenbevo.android.lib.alerts.models.AlertType

// The first three types keep their declaration order as priority, the fourth maps to -1
fun AlertType.toPriority(): Int {
    // Ordinals above 3 throw NoWhenBranchMatchedException, so a new AlertType constant needs its
    // own branch.
    return when (ordinal) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> -1
        else -> throw NoWhenBranchMatchedException()
    }
}

fun AlertDisplayModel.toModel() = AlertDisplayModelRoom(
    icon?.let { icon ->
        AlertIconModelRoom(
            icon.backgroundColor,
            icon.textColor,
            icon.text,
        )
    },
)

// Sizes the map so that the expected number of entries fits without rehashing
fun <K, V> newLinkedHashMap(expectedSize: Int): LinkedHashMap<K, V> {
    // For example, 12 expected gives 12 / 0.75 + 1 = 17. Below 3 it is just one more, and from
    // 2^30 up the capacity is capped at Int.MAX_VALUE.
    return LinkedHashMap(
        if (expectedSize < 3) {
            expectedSize + 1
        } else if (expectedSize < 1073741824) {
            (expectedSize / 0.75f + 1.0f).toInt()
        } else {
            Int.MAX_VALUE
        }
    )
}
