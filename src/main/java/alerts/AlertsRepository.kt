package alerts

/**
 * A definition's extra role set by app.checkout.BindingFactory 6; nothing calls a member through
 * this type.
 */
interface AlertsRepository
