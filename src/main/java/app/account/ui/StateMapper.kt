/*
 * Maps purchase stream values to account states, with kind choosing how. Kind 0 turns an
 * IAPProduct into PurchaseReady. Kind 1 wraps a Throwable in PurchaseError. Any other kind takes a
 * PurchaseResult, logs it at debug level when that level is enabled, and returns PurchaseComplete
 * or PurchaseInProgress. The companion shares the kind 0 and 1 mappers, and the AccountViewModel
 * constructor makes kind 2.
 */
package app.account.ui

import diagnostics.StackTraces
import app.logging.LogMessage
import app.logging.Logger2
import app.purchase.PurchasePending
import iap.purchase.PurchaseResult
import iap.purchase.PurchaseSuccess
import co.zenbevo.android.lib.iap.model.IAPProduct
import co.zenbevo.android.lib.logging.LogLevel
import io.reactivex.rxjava3.functions.Function
import java.util.Date

/**
 * As an RxJava Function it can be passed to map, and an input of the wrong type for the kind fails
 * its cast with ClassCastException.
 */
internal class StateMapper(
    private val kind: Int,
): Function<Any,Any> {

    override fun apply(it: Any?): Any =
        when (kind) {

            0 ->
                with(it as IAPProduct) {
                    PurchaseReady(
                        price = price,
                    )
                }

            1 ->
                with(it as Throwable) {
                    PurchaseError(
                        error = this,
                    )
                }

            else -> {
                val result = it as PurchaseResult
                val level = LogLevel.DEBUG
                // The stack trace is captured only when debug logging is on, so the capture costs
                // nothing otherwise.
                if (Logger2.isLoggable(level)) {
                    val stackTrace = StackTraces.capture("stackTrace")
                    // Chooses the frame to report: none for an empty trace, the last frame when
                    // there are four or fewer, else index 4. For 3 frames that is index 2; for 10
                    // frames it is index 4.
                    val element =
                        when {
                            stackTrace.isEmpty() -> null
                            stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                            else -> stackTrace[4]
                        }
                    Logger2.log(
                        LogMessage(
                            "RemoveAds purchase success $result",
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            AccountViewModel::class.java,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1,
                        )
                    )
                }
                when (result) {
                    is PurchaseSuccess -> PurchaseComplete
                    is PurchasePending -> PurchaseInProgress
                }
            }

        }

    companion object {
        val productReadyMapper = StateMapper(0)
        val throwableErrorMapper = StateMapper(1)
    }

    constructor(viewModel: AccountViewModel) : this(2)
}
