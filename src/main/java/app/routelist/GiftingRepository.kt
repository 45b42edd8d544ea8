package app.routelist

/**
 * The search screen's route list presenter in the role the main module also registers it under
 * (app.main.PurchaseBindings 13); nothing calls a member through this type.
 */
interface GiftingRepository
