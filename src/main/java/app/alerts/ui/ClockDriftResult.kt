package app.alerts.ui

/** The verdict of a clock check (app.security2.ClockDriftReading.evaluate). */
interface ClockDriftResult {
    /** The device clock is within the allowed drift. */
    object DriftDetected : ClockDriftResult
}
