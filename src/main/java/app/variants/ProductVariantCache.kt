package app.variants

/**
 * The search screen's nearby-vehicles repository in the role the main module also registers it under
 * (app.main.PurchaseBindings 12); nothing calls a member through this type.
 */
interface ProductVariantCache
