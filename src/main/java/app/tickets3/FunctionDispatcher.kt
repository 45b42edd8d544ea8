package app.tickets3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.smartcardproducts.SmartcardProductListState
import app.wallet.viewstate.ViewState
import travel.ticketless.app.activities.purchase.smartcardProductList.composable.NullContentType
import travel.ticketless.app.activities.purchase.smartcardProductList.composable.NullItemKey
import travel.ticketless.app.activities.purchase.smartcardProductList.composable.ProductItemContent

/**
 * A mapping function; [kind] picks what it maps. Kind 6 (app.lanveno.JourneyViewModelHandler) maps
 * the journey planner's combined toast list and error flag to the journey whose details are shown:
 * [journey] is given again on each change of either, null while no journey is selected.
 * Kind 4 (SmartcardProductListContent) is the smart card product list's LazyColumn content: [journey]
 * holds the screen's state, [viewModel] the selection listener; one row per item of the state.
 */
class FunctionDispatcher(val journey: Any?, val kind: Int, val viewModel: Any?) :
    (Any?) -> Any? {
    override fun invoke(`object`: Any?): Any? {
        if (kind == 4) {
            val items = ((journey as State<*>).value as ViewState).items
            @Suppress("UNCHECKED_CAST")
            (`object` as LazyListScope).items(items.size, null, NullContentType(NullItemKey.INSTANCE, items),
                composableLambdaInstance(-1091073711, true, ProductItemContent(items, viewModel as SmartcardProductListState))
                    .let { itemContent<@Composable LazyItemScope.(Int) -> Unit>(it) })
            return Unit
        }
        return journey
    }
}

/**
 * The compiler's wrapper of a composable body as the function type [T]: an `as` cast to a function type checks the
 * arity Kotlin reads off the first function interface the object implements, Function2 for every ComposableLambda,
 * and so throws for a list item's four-argument content that the wrapper does implement.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> itemContent(lambda: Any): T = lambda as T
