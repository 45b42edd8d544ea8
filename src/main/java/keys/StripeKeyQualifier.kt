package keys

/**
 * Marker whose qualified name is the Koin qualifier of the Stripe publishable-key definition.
 */
object StripeKeyQualifier
