package app.variantselection

/**
 * The purchase coordinator as the product variant selection screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.VARIANT_SELECTION_STATE), and
 * ProductVariantsFragment takes it as its coordinator (app.checkout.ProductVariantsRepository, the same role).
 */
typealias VariantSelectionState = app.checkout.ProductVariantsRepository
