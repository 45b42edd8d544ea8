/*
 * Packs ten Rx operators into one class, selected by kind and shared through named companion
 * constants. As a Function it supplies the never-ending and empty fallbacks, the list-sorting
 * mappers and the Retrofit body unwrapper. As a Predicate it filters Boolean sign-in values or app
 * state events. A kind with no apply branch falls through to the Success mapper, and one with no
 * test branch falls through to the ResumeEvent check.
 */
package travel.tokens

import appstate.AppState
import androidx.work.ListenableWorker.Result.Success
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import retrofit2.Response as ApiResponse
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever

class TravelTokenOperators(val kind: Int) : Function<Any, Any>, Predicate<Any> {

    companion object {
        val NEVER_ON_ERROR = TravelTokenOperators(0)
        val TRUE_FILTER = TravelTokenOperators(1)
        val FALSE_FILTER = TravelTokenOperators(2)
        val NOT_FILTER = TravelTokenOperators(3)
        val EMPTY_COMPLETABLE = TravelTokenOperators(4)
        val TOKEN_LIST_MAPPER = TravelTokenOperators(5)
        val TOKEN_BODY_MAPPER = TravelTokenOperators(6)
        val CLEAR_TOKEN_LIST_MAPPER = TravelTokenOperators(7)
        val EMPTY_TOKEN_COMPLETABLE = TravelTokenOperators(8)
        val EMPTY_TOKEN_LIST_MAPPER = TravelTokenOperators(9)
    }

    /**
     * apply handles kinds 0, 5, 6, 7 and 8. Any other kind requires a TravelTokenListModel and
     * returns Success.
     */
    override fun apply(p0: Any): Any {
        when (kind) {
            0 -> {
                // Used in onErrorResumeNext, so an error turns the stream silent: it never emits
                // and never terminates.
                return ObservableNever.INSTANCE
            }
            5 -> {
                val model = p0 as TravelTokenListModel
                return model.copy(tokens = model.tokens.sortedWith(FavouritesRepository(0)))
            }
            6 -> {
                // The !! throws NullPointerException when the response has no body.
                return (p0 as ApiResponse<*>).body()!!
            }
            7 -> {
                val model = p0 as TravelTokenListModel
                return model.copy(tokens = model.tokens.sortedWith(FavouritesRepository(1)))
            }
            8 -> {
                return CompletableEmpty.INSTANCE
            }
            else -> {
                p0 as TravelTokenListModel
                return Success()
            }
        }
    }

    /**
     * Kinds 1 and 3 keep true values and kind 2 keeps false ones. Any other kind passes only the
     * app state ResumeEvent (the app came back to the foreground).
     */
    override fun test(p0: Any): Boolean {
        when (kind) {
            1 -> {
                return p0 as Boolean
            }
            2 -> {
                return !(p0 as Boolean)
            }
            3 -> {
                return p0 as Boolean
            }
            else -> {
                // EMPTY_COMPLETABLE (kind 4) reaches this branch, and the repository filters its
                // resumed-app stream with it.
                return (p0 as AppState) == AppState.ResumeEvent
            }
        }
    }

}
