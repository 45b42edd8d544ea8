package app.variantselection

/**
 * The product variant selection view model in the role the purchase module also registers it under
 * (app.main.PurchaseBindings, its else branch); nothing calls a member through this type.
 */
interface VariantSelectionContract
