package util

import java.util.UUID

/** Remembers which tamper reading the offline warning was last shown for, for the process' life. */
object OfflineWarning {
    var lastShownId: UUID? = null
}
