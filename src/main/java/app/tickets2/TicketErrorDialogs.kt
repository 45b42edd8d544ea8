package app.tickets2

import android.content.Context
import app.dialog.DialogManager
import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.logging.LogLevel
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment
import java.util.Date

/**
 * Without an arguments bundle both default to true. A bundle that lacks the key gives false.
 */
val OnboardingFragment.shouldShowCameraOnboarding: Boolean
    get() = arguments?.getBoolean("SHOW_ONBOARDING_CAMERA_KEY") ?: true
val OnboardingFragment.shouldShowLocationOnboarding: Boolean
    get() = arguments?.getBoolean("SHOW_ONBOARDING_LOCATION_KEY") ?: true

/**
 * Logs only when error level is enabled, then always shows the barcode error dialog.
 */
fun reportBarcodeError(dialogManager: DialogManager, context: Context, throwable: Throwable) {
    val source = dialogManager.javaClass
    val level = LogLevel.ERROR
    if (Logger2.isLoggable(level)) {
        val stackTrace = Thread.currentThread().stackTrace
        // frame 4, or the last frame when the trace is shorter
        val element = when {
            stackTrace.isEmpty() -> null
            // For example, a three-frame trace uses index 2, and an empty trace logs method "n/a"
            // and line -1.
            stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
            else -> stackTrace[4]
        }
        Logger2.log(
            LogMessage(
                "=== Unable to load barcode -> Error: $throwable",
                level,
                Date(),
                Thread.currentThread().id,
                Thread.currentThread().name,
                null,
                null,
                source,
                element?.methodName ?: "n/a",
                element?.lineNumber ?: -1
            )
        )
    }
    // A single OK button answers Button1, and allowClose also lets the user dismiss the dialog.
    val dialogKind = DialogKind.Error(
        id = "dialog:ticket_barcode_error",
        message = context.getString(R.string.cs_alert_ticket_barcode_detail_error),
        primaryAction = DialogAction(
            response = DialogResponse.Button1,
            label = context.getString(R.string.generic_ok)
        ),
        isModal = false
    )
    dialogManager.show(kind = dialogKind)
}

/**
 * Same flow as reportBarcodeError, but with ticket wording and the "dialog:ticket_error" id.
 */
fun reportTicketError(dialogManager: DialogManager, context: Context, throwable: Throwable) {
    val source = dialogManager.javaClass
    val level = LogLevel.ERROR
    if (Logger2.isLoggable(level)) {
        val stackTrace = Thread.currentThread().stackTrace
        // frame 4, or the last frame when the trace is shorter
        val element = when {
            stackTrace.isEmpty() -> null
            stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
            else -> stackTrace[4]
        }
        Logger2.log(
            LogMessage(
                "=== Unable to load ticket -> Error: $throwable",
                level,
                Date(),
                Thread.currentThread().id,
                Thread.currentThread().name,
                null,
                null,
                source,
                element?.methodName ?: "n/a",
                element?.lineNumber ?: -1
            )
        )
    }
    val dialogKind = DialogKind.Error(
        id = "dialog:ticket_error",
        message = context.getString(R.string.cs_alert_ticket_detail_error),
        primaryAction = DialogAction(
            response = DialogResponse.Button1,
            label = context.getString(R.string.generic_ok)
        ),
        isModal = false
    )
    dialogManager.show(kind = dialogKind)
}
