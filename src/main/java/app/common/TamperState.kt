package app.common

import app.integrity.Tamper

/** The device's standing after the tamper, offline and clock-drift checks. */
sealed class TamperState {
    object None : TamperState()

    /** No check has decided yet. */
    object Unknown : TamperState()

    /** Offline for a while: the user is warned. */
    object OfflineWarning : TamperState()

    /** Offline for too long: tickets are blocked. */
    object OfflineBlock : TamperState(), Tamper

    /** The device clock drifted too far from the server's: the app is blocked. */
    object ClockBlock : TamperState(), Tamper

    override fun toString(): String = javaClass.simpleName
}
