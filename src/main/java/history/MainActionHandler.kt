package history

/**
 * The trip history presenter in the role the trip-history scope also registers it under
 * (app.checkout.BindingFactory 17); nothing calls a member through this type.
 */
interface MainActionHandler
