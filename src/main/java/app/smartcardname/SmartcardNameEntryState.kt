package app.smartcardname

import app.purchase.smartcard.NameEntryViewState
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel

/**
 * The purchase coordinator as the smartcard name entry screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.SMARTCARD_NAME_ENTRY_STATE).
 */
interface SmartcardNameEntryState {
    /** The screen's next, with the card's product and variant and the name entered: the address comes next. */
    fun collectPayment(product: SmartcardProductModel, variantId: String, name: NameEntryViewState)
}
