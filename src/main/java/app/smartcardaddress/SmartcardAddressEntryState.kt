package app.smartcardaddress

import app.checkout2.ViewState
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel

/**
 * The purchase coordinator as the smartcard address entry screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.SMARTCARD_ADDRESS_ENTRY_STATE).
 */
interface SmartcardAddressEntryState {
    /** The screen's next, with the card's product and variant and the address entered: the checkout comes next. */
    fun navigateToPostcodeLookup(product: SmartcardProductModel, variantId: String, address: ViewState)
}
