package app.variants

/**
 * The search screen's nearby-vehicles view model in the role the main module also registers it under
 * (app.main.PurchaseBindings 11); nothing calls a member through this type.
 */
interface ProductVariantsViewModel
