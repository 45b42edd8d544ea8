/*
 * Runs one of several unrelated side effects as an RxJava Action, chosen by kind, with target cast
 * to the type that branch needs. Kind 0 logs a debug "Deauthorize" entry and pushes an empty-token
 * state into the repository's state subject. Kinds 1 and 4 emit a loading result and then put null
 * under a stored list key in the user store. Kind 2 logs a state label, kind 3 loads a token list
 * and keeps the subscription, kind 6 asks a repository to refresh, and kind 5 only casts its
 * target. Any other kind sets a migration flag in preferences.
 */
package app.auth

import app.banner.BannerLayout
import app.dispatch4.TicketRepository
import app.favourites2.FavouritesMigration
import app.logging.LogMessage
import app.logging.LogTags
import app.logging.Logger2
import app.reservations2.ReservationsViewModel
import app.result.BasketResult
import app.store.StoreRegistry
import app.tickets.TicketListSerializer
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.auth_api.TokenModel
import diagnostics.StackTraces
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable
import java.util.Date
import reservations.json.ReservationListMapper
import travel.tokens.TravelTokenOperators
import travel.tokens.TravelTokenRepository

class AuthRunnable(val kind: Int, val target: Any?) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val authRepository = target as AuthRepository
                val level = LogLevel.DEBUG
                // The stack walk and message building are skipped unless debug logging is enabled.
                if (Logger2.isLoggable(level)) {
                    // The caller's method and line are taken from the stack trace.
                    val elements = StackTraces.current("stackTrace")
                    // Frame 4 is used when the trace has more than four frames, otherwise the last
                    // one; for example, 3 frames give frame 2 and 10 give frame 4. An empty trace
                    // logs method "n/a" and line -1.
                    val element = if (elements.isEmpty()) null
                    else if (elements.size <= 4) elements[elements.size - 1]
                    else elements[4]
                    val date = Date()
                    val id = Thread.currentThread().id
                    val name = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: -1
                    Logger2.log(LogMessage("Deauthorize", level, date, id, name, null, null,
                        AuthRepository::class.java, methodName, lineNumber))
                }
                // The empty-token state is pushed whether or not logging ran, so every state
                // subscriber sees it next, just as after signOut.
                authRepository.state.onNext(TokenState(TokenModel.EMPTY))
            }
            1 -> {
                with(target as TicketRepository) {
                    // The loading result is emitted before null is put under the list key.
                    stateSubject.onNext(BasketResult.AlertsLoading(null))
                    userStore().put(
                        "ticket_list_model",
                        null,
                        TicketListSerializer
                    )
                }
            }
            2 -> {
                val stateLabel = target as String
                val level = LogLevel.DEBUG
                if (Logger2.isLoggable(level)) {
                    val elements = StackTraces.current("stackTrace")
                    val element = if (elements.isEmpty()) null
                    else if (elements.size <= 4) elements[elements.size - 1]
                    else elements[4]
                    // For a label "Refreshing" the message is the prefix followed by " -->|
                    // Refreshing".
                    val message = "${LogTags.PREFIX} -->| $stateLabel"
                    val date = Date()
                    val id = Thread.currentThread().id
                    val name = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: -1
                    // The entry is attributed to Single's class rather than to AuthRepository as
                    // in kind 0.
                    Logger2.log(LogMessage(message, level, date, id, name, null, null,
                        Single::class.java, methodName, lineNumber))
                }
            }
            3 -> {
                with(target as TravelTokenRepository) {
                    // onErrorComplete turns any failure of loading or mapping into plain
                    // completion, so no error reaches the handler-less subscribe.
                    val disposable = SingleFlatMapCompletable(loadTokenList(), TravelTokenOperators.EMPTY_TOKEN_COMPLETABLE as io.reactivex.rxjava3.functions.Function<Any?, CompletableSource>)
                        .onErrorComplete()
                        .subscribe()
                    // The subscription is kept in the repository's disposables so that it is
                    // disposed along with them.
                    disposables.add(disposable)
                }
            }
            4 -> {
                with(target as ReservationsRepository) {
                    subject.onNext(BasketResult.LoadingState(null))
                    (storeRegistry as StoreRegistry).getStore(StoreManager.StoreType.USER).put("RESERVATIONS",
                        null,
                        ReservationListMapper)
                }
            }
            // This branch only casts, and a target of another type throws ClassCastException.
            5 -> { target as BannerLayout }
            6 -> { (target as ReservationsViewModel).apply { repository.refresh() } }
            else -> {
                with(target as FavouritesMigration) {
                    TicketlessPrefs.getPreferences(context).edit().apply {
                        // The editor's own apply() writes the flag; the outer Kotlin apply only
                        // scopes the editor.
                        putBoolean("key_favourites_migrated", true).apply()
                    }
                }
            }
        }
    }


}
