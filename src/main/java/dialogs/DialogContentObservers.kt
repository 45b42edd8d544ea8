package dialogs

import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.content.ProgressDialogContent
import co.zenbevo.android.lib.dialog_manager.content.SuccessDialogContent
import co.zenbevo.android.lib.dialog_manager.content.VerificationDialogContent
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.databinding.AlertVerificationDialogBinding

/** Sends the response the progress dialog's button tap was mapped to. */
class ProgressDialogObserver(private val content: ProgressDialogContent) : Consumer<DialogResponse> {
    override fun accept(response: DialogResponse) = content.sendResponse(response)
}

/** A tap on the success dialog's button sends the primary action's response. */
class SuccessDialogObserver(private val content: SuccessDialogContent) : Consumer<Any> {
    override fun accept(t: Any) = content.sendResponse(content.getDialogState().primaryAction.response)
}

/** A tap on the verification dialog's primary button sends the primary action's response. */
class VerificationPrimaryObserver(private val content: VerificationDialogContent) : Consumer<Any> {
    override fun accept(t: Any) = content.sendResponse(content.getDialogState().primaryAction.response)
}

/** A tap on the verification dialog's secondary button sends the secondary action's response, if any. */
class VerificationSecondaryObserver(private val content: VerificationDialogContent) : Consumer<Any> {
    override fun accept(t: Any) {
        content.getDialogState().secondaryAction?.let { content.sendResponse(it.response) }
    }
}

/**
 * The verification dialog's toggle. [kind] 0: a tap on the toggle's row flips the switch. [kind] 1:
 * the switch's state enables the primary button, so the action is confirmed only with the toggle on.
 */
class VerificationToggleListener(private val binding: AlertVerificationDialogBinding, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> binding.verificationDialogToggle.toggle()
            else -> binding.alertPrimaryButton.isEnabled = t as Boolean
        }
    }
}
