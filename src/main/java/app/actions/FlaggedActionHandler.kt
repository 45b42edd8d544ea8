package app.actions

/** An action handler whose behaviour is switched by a feature flag. */
interface FlaggedActionHandler {
    /** Whether the flagged behaviour is on. */
    val enabled: Boolean
}
