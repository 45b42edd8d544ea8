/*
 * Routes one incoming value to a WalletViewModel update, picking the branch by the kProperty1 code
 * fixed at construction. Code 0 logs the ticket count, builds a TicketFilter and posts three
 * mapped results, or shows a bottom sheet when tickets are null; it then starts a background
 * tamper check. Codes 1 to 4 each post or forward the value to one holder. The default code
 * returns a filtered TicketListModel copy, and it is the only branch that returns something other
 * than Unit.
 */
package app.tickets3

import app.config2.ClientConfigSource
import app.logging.LogMessage
import app.logging.Logger2
import app.tickets.state.TicketFilter
import app.util2.BottomSheets
import app.util2.ResultUtils
import app.ui.support.EventConsumer
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager as TamperManager
import diagnostics.StackTraces
import functions.FunctionInvoker
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import results.Outcome
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import java.util.Date
import java.util.Optional

class WalletFunction
constructor(val fragment: WalletViewModel,
            val kProperty1: Int)
  : Function1<Any?, Any?> {

  override operator fun invoke(schedulerOutcome: Any?): Any? {
    // Every numbered branch leaves early with return@invoke Unit, so only the else branch's value
    // reaches the final return.
    val kProperty1invoke =
            when (kProperty1) {
              0 -> {
                schedulerOutcome as TicketsResult
                val retryOutcome = schedulerOutcome.outcome
                // value() may give null, so a null model and a model with null tickets both take
                // the else path below.
                val data = retryOutcome.value() as TicketListModel?
                val level = LogLevel.DEBUG
                val tickets = data?.tickets
                if (tickets != null) {
                  // The caller's method and line are taken from the stack trace.
                  if (Logger2.isLoggable(level)) {
                    val elements = StackTraces.current("stackTrace")
                    // Takes the frame at index 4; with 3 frames it falls back to the last one,
                    // index 2, and with none the log shows n/a and line -1.
                    val element = when {
                      elements.isEmpty() -> null
                      elements.size <= 4 -> elements[elements.size - 1]
                      else -> elements[4]
                    }
                    Logger2.log(LogMessage(
                            "Found ${tickets.size} tickets in ${ResultUtils.stateName(retryOutcome)} state",
                            level, Date(), Thread.currentThread().id, Thread.currentThread().name, null, null,
                            WalletViewModel::class.java, element?.methodName ?: "n/a", element?.lineNumber ?: -1))
                  }
                  val ticketFilter = TicketFilter(tickets, fragment.clock, schedulerOutcome.ticketingType,
                          schedulerOutcome.correctedName, fragment.ticketingRepository)

                  // The three posts map the same outcome with WalletGroupingFunction modes 0, 2
                  // and 1, and each result goes through guardEmptySmartcard together with the
                  // original result.
                  fragment.selectedTicketState.postValue(
                          WalletViewModel.guardEmptySmartcard(ResultUtils.mapResult(retryOutcome, WalletGroupingFunction(fragment, ticketFilter, schedulerOutcome, 0)), schedulerOutcome))
                  fragment.walletState.postValue(
                          WalletViewModel.guardEmptySmartcard(ResultUtils.mapResult(retryOutcome,
                            WalletGroupingFunction(fragment, ticketFilter, schedulerOutcome, 2)
                          ), schedulerOutcome))
                  fragment.ticketListState.postValue(
                          WalletViewModel.guardEmptySmartcard(ResultUtils.mapResult(retryOutcome, WalletGroupingFunction(fragment, ticketFilter, schedulerOutcome, 1)), schedulerOutcome))
                } else {
                  if (Logger2.isLoggable(level)) {
                    val elements = StackTraces.current("stackTrace")
                    val element = when {
                      elements.isEmpty() -> null
                      elements.size <= 4 -> elements[elements.size - 1]
                      else -> elements[4]
                    }
                    Logger2.log(LogMessage(
                            "Found null tickets in ${ResultUtils.stateName(retryOutcome)} state",
                            level, Date(), Thread.currentThread().id, Thread.currentThread().name, null, null,
                            WalletViewModel::class.java, element?.methodName ?: "n/a", element?.lineNumber ?: -1))
                  }
                  // With null tickets none of the three states is posted.
                  BottomSheets.show(fragment, FunctionInvoker(21, schedulerOutcome))
                }

                // Runs whether or not tickets were found: it waits for the first account change
                // (elementAtOrError errors if the stream completes first), runs the tamper check
                // and hands the result to EventConsumer mode 4 on the io scheduler. Errors are
                // dropped, and the subscription is added to fragment.disposables.
                val securityManager = fragment.securityRepository as TamperManager
                (securityManager.accountManager as AccountApiClient).accountChanges().elementAtOrError(0).flatMap {
                  securityManager.checkTamperState()
                }
                        .doOnSuccess {
                          EventConsumer(4, securityManager).accept(it)
                        }
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribeBy(
                                onError = {}
                        ).addTo(fragment.disposables)
                return@invoke Unit
              }
              1 -> {
                schedulerOutcome as EmptyState

                fragment.addCardState.postValue(schedulerOutcome)
                return@invoke Unit
              }
              2 -> {
                schedulerOutcome as Optional<Int>

                // orElse(null) turns an empty Optional into null and takeIf keeps only positive
                // counts, so Optional.of(3) posts 3, while 0, negatives and empty post null.
                fragment.cardState.postValue(schedulerOutcome.orElse(null).takeIf { it != null && it > 0 })
                return@invoke Unit
              }
              3 -> {
                schedulerOutcome as Outcome<Any>
                fragment.cardSelectionState.postValue(schedulerOutcome.value())
                return@invoke Unit
              }
              4 -> {
                schedulerOutcome as Outcome<Any>
                // Unlike code 3, the whole outcome goes to refreshSubject, not just its value.
                fragment.refreshSubject.onNext(schedulerOutcome)
                return@invoke Unit
              }
              else -> {
                // A null model, or one with null tickets, returns null; otherwise the copy keeps
                // only tickets whose validationType is in the client config's
                // enabledValidationTypes.
                schedulerOutcome as TicketListModel?
                schedulerOutcome?. run {
                  tickets?.let { tickets ->
                    copy(tickets = tickets.filter {
                      (fragment.configProvider as ClientConfigSource).client.enabledValidationTypes.contains(it.validationType)
                    })
                  }
                }
              }
            }
    return kProperty1invoke
  }
}
