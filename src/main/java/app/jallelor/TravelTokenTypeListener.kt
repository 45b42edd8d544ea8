/*
 * Implements the four token-type callbacks with empty bodies. Cancelling, picking a token type, or
 * adding a smartcard or a contactless token therefore does nothing.
 */
package app.jallelor

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import tokenscontract.TravelTokenTypeActions

class TravelTokenTypeListener : TravelTokenTypeActions {
    override fun onCancel() {
    }

    override fun onTokenTypeSelected(tokenType: TravelTokenTypeModel) {
    }

    override fun onAddSmartcard() {
    }

    override fun onAddContactless() {
    }
}
