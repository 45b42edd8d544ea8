package journey

/**
 * An extra type a Koin definition is also bound under (app.stripe.payment.ViewBindingFunction case
 * 19), so it can be looked up as this type; nothing calls a member on it.
 */
interface ListUtilities
