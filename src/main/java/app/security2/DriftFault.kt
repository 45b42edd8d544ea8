package app.security2

import app.alerts.ui.ClockDriftResult

/**
 * A clock reading that fails: the device runs too far ahead ([Expired]) or behind, or the
 * reference lies in the future ([Tampered]).
 */
sealed class DriftFault : ClockDriftResult {
    object Expired : DriftFault()

    object Tampered : DriftFault()
}

/** A clock reading within the allowed drift. */
typealias DriftDetected = ClockDriftResult.DriftDetected
