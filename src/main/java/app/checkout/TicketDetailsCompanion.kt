package app.checkout

/**
 * Which explanation an info button of a variant row asks for.
 */
sealed class TicketDetailsCompanion

/** Activation planned by the app (the planner description). */
object PlannerCallback : TicketDetailsCompanion()

/** Validity bound to a time of day. */
object DailyTimeWindow : TicketDetailsCompanion()

/** Validity for a set time from activation. */
object FallbackDetails : TicketDetailsCompanion()
