/*
 * RxJava mapping function that ignores the travel-token list it is given and returns an empty
 * Completable, which completes at once with no error.
 */
package app.ticketing.nav

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty

object TravelTokenListCompleter : Function<TravelTokenListModel, CompletableSource> {

    override fun apply(t: TravelTokenListModel): CompletableSource {
        return CompletableEmpty.INSTANCE
    }
}
