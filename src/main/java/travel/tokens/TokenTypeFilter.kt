/*
 * Narrows a token type list to the types that some registered provider handles, comparing each
 * entry's parsed TravelTokenType with every provider's tokenType. Order is kept, so types A, B and
 * C with providers for A and C give A and C.
 */
package travel.tokens

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeListModel
import io.reactivex.rxjava3.functions.Function
import travel.tokens.providers.TravelTokenProvider

class TokenTypeFilter(private val repository: TravelTokenRepository) : Function<TravelTokenTypeListModel, TravelTokenTypeListModel> {
    override fun apply(t: TravelTokenTypeListModel): TravelTokenTypeListModel {
        // keep only the token types that a registered provider can handle
        val types = t.types.filter { type ->
            repository.providers.providerSet.any {
                (it as TravelTokenProvider).tokenType == TravelTokenType.fromValue(type.type)
            }
        }

        return TravelTokenTypeListModel(types)
    }
}
