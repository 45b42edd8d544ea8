package alerts

/**
 * A definition's extra role set by app.checkout.BindingFactory 8 (with IconManager); nothing
 * calls a member through this type.
 */
interface AlertsNotifier
