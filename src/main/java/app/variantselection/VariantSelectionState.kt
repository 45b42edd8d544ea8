package app.variantselection

/**
 * The purchase coordinator as the product variant selection screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.VARIANT_SELECTION_STATE); nothing
 * calls a member through this type.
 */
interface VariantSelectionState
