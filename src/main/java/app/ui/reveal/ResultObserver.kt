/*
 * Routes one observed value to a behaviour chosen by kind, with target holding the object that
 * behaviour acts on; there is one branch for each kind from 0 to 12 and a fallback for any other.
 * Low kinds forward an alert id to a view model, post a sign-in navigation event or resume a
 * coroutine continuation. Middle kinds render reservation-list and ticket-validation outcomes into
 * fragment views, toggling progress, stopping observers and showing or reporting errors. The
 * fallback stores a Boolean in a FlagHolder, and every call returns Unit.
 */
package app.ui.reveal

import app.alerts.viewmodel.ViewModelBase
import android.view.View
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import app.alerts.ui.ClassUtils
import app.alerts.ui.DialogExtensions
import app.dialog.DialogManagerImpl
import app.functions.DisruptionViewModel
import app.executors.BackgroundExecutors
import app.util2.ResultUtils
import app.util2.ViewUtils
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import app.logging.LogMessage
import app.logging.Logger2
import outcome.ErrorState
import outcome.LoadingState
import outcome.Outcome
import reservations.ReservationsErrorMapper
import app.tasks.TaskRunner
import app.auth2.GoogleSignInViewModel
import app.auth2.TextStyling as SignInEvent
import state.FlagHolder
import app.util3.TaskRunnable
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.main.reservations.reservationsList.ReservationsListFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.BarcodeValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.BaseValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.NumberValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.AlsalinValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.UtQrValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.VisualValidationFragment
import ui.resolveError
import validation.GlyphContent
import validation.ImageContent
import app.tickets2.reportBarcodeError
import app.tickets2.TicketValidationViewModel
import validation.ValidationContent

/**
 * kind fixes which branch of invoke runs and so what type target must have; target is a var, so it
 * can be set or swapped after construction and is read afresh on each call.
 */
class ResultObserver(@JvmField val kind: Int, @JvmField var target: Any?) : Function1<Any?, Any?> {

    /**
     * The no-argument form uses kind 13, which no numbered branch matches, so it lands in the
     * fallback; while target is null a call changes nothing, though p1 must still be a non-null
     * Boolean or the cast throws.
     */
    constructor() : this(13, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 and 1 take an Alert and forward only its id, to dismissAlert or to
            // onHideDisruption.
            0 -> {
                (this.target as ViewModelBase).dismissAlert((p1 as Alert).id)
            }
            1 -> {
                (this.target as DisruptionViewModel).onHideDisruption((p1 as Alert).id)
            }
            2 -> {
                (this.target as GoogleSignInViewModel).navigationEvents.postValue(p1 as SignInEvent)
            }
            // Kind 3 completes a waiting coroutine normally with Unit, and kind 4 fails it with p1
            // as the exception; a continuation can be resumed only once, so each target can take a
            // single event.
            3 -> {
                (this.target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            }
            4 -> {
                (this.target as Continuation<Any?>).resumeWith(Result.failure(p1 as Throwable))
            }
            5 -> {
                val fragment = this.target as ReservationsFragment
                val root = fragment.binding.root
                // The value is ignored; a TaskRunner built with code 28 and the fragment is queued
                // on the fragment's root view to run after 1000 ms.
                root.postDelayed(TaskRunner(28, fragment), 1000L)
            }
            6 -> {
                val outcome = p1 as Outcome<*>
                val fragment = this.target as ReservationsListFragment
                val loggingClass = ClassUtils.loggingClass(fragment)
                val level = LogLevel.DEBUG
                // The stack is walked only when DEBUG logging is on. Frame 4 is taken as the log
                // call's source; with fewer frames the last one is used, so 3 frames give index 2,
                // and an empty stack gives null, logged as method n/a and line -1.
                if (Logger2.isEnabled(level)) {
                    val stackTrace = Thread.currentThread().stackTrace
                    val frameIndex = 4
                    val sourceFrame: StackTraceElement? = if (stackTrace.isEmpty()) {
                        null
                    } else if (stackTrace.size <= frameIndex) {
                        stackTrace[stackTrace.size - 1] // fewer frames than expected: use the last one
                    } else {
                        stackTrace[frameIndex]
                    }
                    // The item count prints as null when the outcome holds no
                    // ReservationListModel; the outcome itself is appended through its toString.
                    val text = "got ${(outcome.value() as ReservationListModel?)?.items?.size} reservations in " +
                            "state=$outcome"
                    Logger2.log(
                        LogMessage(
                            text,
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            loggingClass,
                            sourceFrame?.methodName ?: "n/a",
                            sourceFrame?.lineNumber ?: -1,
                        )
                    )
                }
                // The progress indicator shows only for LoadingState; every other state fades it
                // out.
                if (outcome is LoadingState) {
                    fragment.binding.progress.visibility = View.VISIBLE
                } else {
                    ViewUtils.fadeOut(fragment.binding.progress, 0L, 3)
                }
                // A present model takes priority over any error: an empty list shows the text from
                // getTitleResId and the image from getListType in place of the list, and a
                // non-empty list goes to the adapter while message and icon hide.
                val model = outcome.value() as ReservationListModel?
                if (model != null) {
                    val reservations = model.items
                    if (reservations.isEmpty()) {
                        fragment.binding.apply {
                            message.setText(fragment.getString(fragment.getTitleResId()))
                            icon.setImageResource(fragment.getListType())
                            list.visibility = View.GONE
                            message.visibility = View.VISIBLE
                            icon.visibility = View.VISIBLE
                        }
                    } else {
                        val adapter = fragment.reservationsAdapter
                        // The list is handed over to the adapter off the main thread
                        BackgroundExecutors.executor.execute(TaskRunnable(reservations, 1, adapter))
                        fragment.binding.apply {
                            message.visibility = View.GONE
                            icon.visibility = View.GONE
                            list.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Without a model, an error found in the outcome is mapped by a new
                    // ReservationsErrorMapper into a message resource and icon that replace the
                    // list.
                    val throwable = ResultUtils.errorOf(outcome)
                    if (throwable != null) {
                        fragment.binding.apply {
                            val errorInfo = resolveError(ReservationsErrorMapper(), throwable)
                            message.setText(errorInfo.messageRes)
                            icon.setImageResource(errorInfo.iconId)
                            list.visibility = View.GONE
                            message.visibility = View.VISIBLE
                            icon.visibility = View.VISIBLE
                        }
                    } else {
                        // Neither model nor error: all three views are hidden, leaving only the
                        // progress state set above.
                        fragment.binding.apply {
                            message.visibility = View.GONE
                            icon.visibility = View.GONE
                            list.visibility = View.GONE
                        }
                    }
                }
            }
            7 -> {
                // A null outcome is ignored. Only ImageContent with a non-null drawable is shown,
                // so any other ValidationContent leaves the image as it was; the drawable's
                // intrinsic size is logged at DEBUG first.
                val state = p1 as Outcome<*>?
                val fragment = this.target as BarcodeValidationFragment
                if (state != null) {
                    val content = state.value() as ValidationContent?
                    if (content != null) {
                        val imageContent = content as? ImageContent
                        if (imageContent != null) {
                            val bitmap = imageContent.drawable
                            if (bitmap != null) {
                                val loggingClass = ClassUtils.loggingClass(fragment)
                                val level = LogLevel.DEBUG
                                if (Logger2.isEnabled(level)) {
                                    val stackTrace = Thread.currentThread().stackTrace
                                    val frameIndex = 4
                                    val sourceFrame: StackTraceElement? = if (stackTrace.isEmpty()) {
                                        null
                                    } else if (stackTrace.size <= frameIndex) {
                                        stackTrace[stackTrace.size - 1] // fewer frames than expected: use the last one
                                    } else {
                                        stackTrace[frameIndex]
                                    }
                                    val text = "TicketBarcode received barcode bitmap ${bitmap.intrinsicWidth}x${bitmap.intrinsicHeight}"
                                    Logger2.log(
                                        LogMessage(
                                            text,
                                            level,
                                            Date(),
                                            Thread.currentThread().id,
                                            Thread.currentThread().name,
                                            null,
                                            null,
                                            loggingClass,
                                            sourceFrame?.methodName ?: "n/a",
                                            sourceFrame?.lineNumber ?: -1,
                                        )
                                    )
                                }
                                fragment.binding.image.setImageDrawable(bitmap)
                            }
                        }
                    }
                }
                // The error path runs independently of the content path and only for an ErrorState
                // with a throwable: visibility updates stop reaching this fragment's view
                // lifecycle, then the barcode error dialog is shown and the throwable passed to
                // CrashReporting.
                if (state is ErrorState) {
                    val throwable = state.throwable
                    if (throwable != null) {
                        (fragment.validationViewModel() as TicketValidationViewModel)
                            .visibilityState.removeObservers(fragment.viewLifecycleOwner)
                        val dialogManager = DialogExtensions.dialogManager(fragment)
                        reportBarcodeError(dialogManager, fragment.requireContext(), throwable)
                        CrashReporting.reportError(fragment.requireContext(), throwable, false)
                    }
                }
            }
            8 -> {
                val state = p1 as Outcome<*>
                // Kind 8 only reports: any error found in the outcome goes to CrashReporting with
                // the fragment's context, and the UI is left unchanged.
                ResultUtils.errorOf(state)?.let { throwable ->
                    CrashReporting.reportError(
                        (this.target as BaseValidationFragment).requireContext(), throwable, false
                    )
                }
            }
            9 -> {
                // A null or non-error outcome does nothing in this kind.
                val state = p1 as Outcome<*>?
                if (state is ErrorState) {
                    val throwable = state.throwable
                    val fragment = this.target as NumberValidationFragment
                    val viewModel = fragment.validationViewModel() as TicketValidationViewModel
                    // Both visibility and duration observers are removed before the dialog, so
                    // neither state can update this fragment's view after the failure.
                    viewModel.visibilityState.removeObservers(fragment.viewLifecycleOwner)
                    viewModel.durationState.removeObservers(fragment.viewLifecycleOwner)
                    val dialogManager = DialogExtensions.dialogManager(fragment)
                    val context = fragment.requireContext()
                    // Here the log entry is tagged with the dialog manager's class rather than the
                    // fragment's, and written at ERROR level with the throwable's string form.
                    val loggingClass = dialogManager.javaClass
                    val level = LogLevel.ERROR
                    if (Logger2.isEnabled(level)) {
                        val stackTrace = Thread.currentThread().stackTrace
                        val frameIndex = 4
                        val sourceFrame: StackTraceElement? = if (stackTrace.isEmpty()) {
                            null
                        } else if (stackTrace.size <= frameIndex) {
                            stackTrace[stackTrace.size - 1] // fewer frames than expected: use the last one
                        } else {
                            stackTrace[frameIndex]
                        }
                        val text = "=== Unable to load numbers -> Error: $throwable"
                        Logger2.log(
                            LogMessage(
                                text,
                                level,
                                Date(),
                                Thread.currentThread().id,
                                Thread.currentThread().name,
                                null,
                                null,
                                loggingClass,
                                sourceFrame?.methodName ?: "n/a",
                                sourceFrame?.lineNumber ?: -1,
                            )
                        )
                    }
                    // The dialog is built from two string resources, a message and a single
                    // Button1 action, under the dialog:ticket_number_error tag; show needs the
                    // manager to be a DialogManagerImpl.
                    val message = context.getString(2132019220)
                    val action = DialogAction(DialogResponse.Button1, context.getString(2132017542))
                    val errorKind = DialogKind.Error("dialog:ticket_number_error", message, action, null, true, false)
                    (dialogManager as DialogManagerImpl).show(errorKind)
                }
            }
            10 -> {
                val state = p1 as Outcome<*>?
                val fragment = this.target as AlsalinValidationFragment
                // Same flow as kind 7 without logging: a drawable from ImageContent is shown and
                // the progress indicator hidden at the same moment; errors are found through
                // ResultUtils.errorOf rather than an ErrorState check.
                if (state != null) {
                    val content = state.value() as ValidationContent?
                    if (content != null) {
                        val imageContent = content as? ImageContent
                        if (imageContent != null) {
                            val drawable = imageContent.drawable
                            if (drawable != null) {
                                fragment.binding.progress.visibility = View.GONE
                                fragment.binding.image.setImageDrawable(drawable)
                            }
                        }
                    }
                }
                // On error the progress indicator is hidden as well, so a failure does not leave
                // it showing; then visibility observation stops, the barcode error dialog appears
                // and the throwable is reported.
                if (state != null) {
                    val throwable = ResultUtils.errorOf(state)
                    if (throwable != null) {
                        fragment.binding.progress.visibility = View.GONE
                        (fragment.validationViewModel() as TicketValidationViewModel)
                            .visibilityState.removeObservers(fragment.viewLifecycleOwner)
                        val dialogManager = DialogExtensions.dialogManager(fragment)
                        reportBarcodeError(dialogManager, fragment.requireContext(), throwable)
                        CrashReporting.reportError(fragment.requireContext(), throwable, false)
                    }
                }
            }
            11 -> {
                val state = p1 as Outcome<*>?
                val fragment = this.target as UtQrValidationFragment
                // Kind 11 repeats kind 10 step for step on UtQrValidationFragment's views.
                if (state != null) {
                    val content = state.value() as ValidationContent?
                    if (content != null) {
                        val imageContent = content as? ImageContent
                        if (imageContent != null) {
                            val drawable = imageContent.drawable
                            if (drawable != null) {
                                fragment.binding.progress.visibility = View.GONE
                                fragment.binding.image.setImageDrawable(drawable)
                            }
                        }
                    }
                }
                if (state != null) {
                    val throwable = ResultUtils.errorOf(state)
                    if (throwable != null) {
                        fragment.binding.progress.visibility = View.GONE
                        (fragment.validationViewModel() as TicketValidationViewModel)
                            .visibilityState.removeObservers(fragment.viewLifecycleOwner)
                        val dialogManager = DialogExtensions.dialogManager(fragment)
                        reportBarcodeError(dialogManager, fragment.requireContext(), throwable)
                        CrashReporting.reportError(fragment.requireContext(), throwable, false)
                    }
                }
            }
            12 -> {
                val state = p1 as Outcome<*>?
                val fragment = this.target as VisualValidationFragment
                // Only GlyphContent is drawn, through showGlyph into the glyph view; image content
                // is ignored in this kind.
                if (state != null) {
                    val content = state.value() as ValidationContent?
                    if (content != null) {
                        val glyphContent = content as? GlyphContent
                        if (glyphContent != null) {
                            fragment.showGlyph(glyphContent.glyph, fragment.binding.glyphView)
                        }
                    }
                }
                // Errors are handed whole to showError; unlike the barcode kinds, no observers are
                // removed and nothing is reported here.
                if (state != null) {
                    val throwable = ResultUtils.errorOf(state)
                    if (throwable != null) {
                        fragment.showError(throwable)
                    }
                }
            }
            else -> {
                // Fallback for any kind outside 0 to 12: p1 must be a Boolean, and it is stored
                // only when a FlagHolder is present.
                val enabled = p1 as Boolean
                val holder = this.target as FlagHolder?
                if (holder != null) {
                    holder.enabled = enabled
                }
            }
        }
        // Every branch ends here, so the result is Unit whichever kind ran.
        return Unit
    }
}
