package app.variants

/**
 * The search screen's nearby-vehicles presenter in the role the main module also registers it under
 * (app.main.PurchaseBindings 10); nothing calls a member through this type.
 */
interface ProductVariantRepository
