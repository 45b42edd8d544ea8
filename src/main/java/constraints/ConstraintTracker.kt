package constraints

import app.nav.destinations.ScreenRoutes

/**
 * One onboarding display: [flagKey] names the preference that records it as shown, [condition]
 * decides whether it is due, [firstArg] and [secondArg] are handed to the show callback, and
 * [extraFlagKeys] are further flags set together with the main one.
 */
abstract class ConstraintTracker(
    val flagKey: (ScreenRoutes) -> String,
    val condition: (ScreenRoutes) -> Boolean,
    val firstArg: (ScreenRoutes) -> Any?,
    val secondArg: (ScreenRoutes) -> Any?,
    val extraFlagKeys: (ScreenRoutes) -> List<String>,
) {
    /**
     * Bit n of [defaults] (n = 1..4) leaves the (n+1)th callback at its default: always due, no
     * arguments, no extra flags.
     */
    constructor(
        flagKey: (ScreenRoutes) -> String,
        condition: ((ScreenRoutes) -> Boolean)?,
        firstArg: ((ScreenRoutes) -> Any?)?,
        secondArg: ((ScreenRoutes) -> Any?)?,
        defaults: Int,
    ) : this(
        flagKey,
        if (defaults and 2 != 0) ({ true }) else condition!!,
        if (defaults and 4 != 0) ({ null }) else firstArg!!,
        if (defaults and 8 != 0) ({ null }) else secondArg!!,
        { emptyList() },
    )
}
