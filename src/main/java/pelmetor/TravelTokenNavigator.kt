package pelmetor

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel

/** The travel token screens' navigation, as their coordinator carries it out. */
interface TravelTokenNavigator {
    /** Opens the token list. */
    fun showTokens()

    /** Registers [tokenType] and continues with its registration screen. */
    fun selectTokenType(tokenType: TravelTokenTypeModel)

    fun openSmartcardPurchase()

    /** Picks the only available token type, or shows the type list. */
    fun selectDefaultTokenType()
}
