package app.alerts;

/**
 * Has no members; JourneyDetailsConstants exposes one shared instance as Companion.
 */
public final class Defaults {}
