/*
 * List item pairing a token type and name with the model they came from.
 */
package app.pelmetor.ui

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel

data class TravelTokenTypeItem(
        val type: String,
        val name: String,
        val model: TravelTokenTypeModel
) {
    override fun toString(): String = "TravelTokenType(type=$type, name=$name, model=$model)"
}
