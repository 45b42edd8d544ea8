package planner

/**
 * The type qualifier of a journey provider's Koin definition (app.stripe.payment.ViewBindingFunction
 * case 18): that definition, also bound as journey.JourneyProvider, is found only when asked for
 * with this qualifier. Nothing calls a member on it.
 */
interface JourneyOptions
