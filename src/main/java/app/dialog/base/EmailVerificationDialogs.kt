/*
 * Shows the email-verification dialogs on a DialogHost and wires their buttons to handlers. A
 * progress dialog stays up while the sign-in view model checks whether the email is verified. The
 * check's result then goes to ActionDispatcher, and any error opens the error dialog. The failure
 * dialog may offer a resend action. Every dialog id is the host's dialogTag plus a fixed
 * ":dialog:email_verification_*" suffix. buildDialogs keys its handler maps by those same ids, so
 * a suffix changed in one place must also change in the others. EmailVerificationDialogs only
 * forwards to the extension functions.
 */
package app.dialog.base

import android.view.Gravity
import signin.SignInViewModel
import app.reserve2.ErrorMapper
import app.util2.getAnimatorDurationMillis
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.SupplementaryAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import settings.ActionDispatcher
import travel.ticketless.app.R
import ui.resolveError

/**
 * Shows the progress dialog before the check starts, so the dialog is up for the whole wait. The
 * subscription joins the host's disposables, which end it together with the host's other work.
 */
internal fun DialogHost.showProgress() {
    presenter.showDialog(
        DialogKind.Progress(
            id = "$dialogTag:dialog:email_verification_progress",
            message = getString(R.string.email_verification_progress),
            null,
        ),
    )
    // The navigator must be a SignInViewModel, or this cast throws before any check starts.
    val single = (navigator as SignInViewModel).checkEmailVerified()
    // null when no duration applies
    val durationMillis = requireContext().getAnimatorDurationMillis(TimeUnit.SECONDS)
    (if (durationMillis != null) single.delay(durationMillis, TimeUnit.MILLISECONDS) else single)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = { showError(it) }, onSuccess = { ActionDispatcher(11, this)(it) })
        .addTo(disposables)
}

/**
 * Maps each full dialog id to its button responses, and each response to an
 * EmailVerificationLambda index. For example, Button3 on the failure dialog gives index 1, which
 * resends the email. Cancel on the progress or resend dialog gives index 2 or 3, and both of those
 * dismiss the dialogs.
 */
internal fun DialogHost.buildDialogs(): Map<String, Map<DialogResponse, EmailVerificationLambda>> {
    val dialog0 = ":dialog:email_verification_failure"
    val map0 = mapOf(
        DialogResponse.Button1 to EmailVerificationLambda(this, 0),
        DialogResponse.Button3 to EmailVerificationLambda(this, 1),
    )
    val dialog1 = ":dialog:email_verification_progress"
    val map1 = mapOf(DialogResponse.Cancel to EmailVerificationLambda(this, 2))
    val dialog2 = ":dialog:email_verification_resend"
    val map2 = mapOf(DialogResponse.Cancel to EmailVerificationLambda(this, 3))
    return mapOf(
        "$dialogTag$dialog0" to map0,
        "$dialogTag$dialog1" to map1,
        "$dialogTag$dialog2" to map2,
    )
}

/**
 * After a resend (emailResent true), the dialog has no resend action, so the same email is not
 * offered again. Its message then adds the resend description below a blank line.
 */
internal fun DialogHost.showFailure(emailResent: Boolean) {
    val supplementaryAction = if (emailResent) null
    else SupplementaryAction(
        response = DialogResponse.Button3,
        icon = R.drawable.ic_redo_24dp,
        label = getString(R.string.dialog_resend_email),
        pressedLabel = getString(R.string.dialog_resend_email_desc),
    )
    val explanation = StringBuilder(getString(R.string.email_verification_failure)).apply {
        if (emailResent) {
            append("\n\n")
            append(getString(R.string.dialog_resend_email_desc))
        }
    }
    presenter.showDialog(
        DialogKind.Generic(
            id = "$dialogTag:dialog:email_verification_failure",
            title = getString(R.string.dialog_email_verification_error_title),
            message = explanation.toString(),
            primaryAction = DialogAction(
                DialogResponse.Button1,
                getString(R.string.dialog_close),
            ),
            secondaryAction = null,
            supplementaryAction = supplementaryAction,
            textGravity = Gravity.START,
        ),
    )
}

/**
 * The message is the string resource that the host's error mapper (its callbacks) gives for throwable. The only button
 * answers Cancel.
 */
internal fun DialogHost.showError(throwable: Throwable) {
    // The host's callbacks must be an ErrorMapper, or this cast throws.
    presenter.showDialog(
        DialogKind.Error(
            id = "$dialogTag:dialog:email_verification_error",
            message = getString(
                resolveError(
                    callbacks as ErrorMapper,
                    throwable,
                ).messageRes,
            ),
            primaryAction = DialogAction(
                DialogResponse.Cancel,
                getString(R.string.dialog_cancel),
            ),
        ),
    )
}

/**
 * The email-verification dialogs for callers that name them through one object.
 */
internal object EmailVerificationDialogs {
    /** Asks the user to verify the email address, with a resend action. */
    fun show(host: DialogHost) = host.showFailure(false)

    fun showProgress(host: DialogHost) = host.showProgress()

    fun showFailure(host: DialogHost, emailResent: Boolean) = host.showFailure(emailResent)

    /** A null error is shown as a generic failure. */
    fun showError(host: DialogHost, error: Throwable?) = host.showError(error ?: IllegalStateException())

    fun buildDialogs(host: DialogHost): Map<String, Map<DialogResponse, EmailVerificationLambda>> = host.buildDialogs()

    /** Dismisses whichever of the email-verification dialogs is shown. */
    fun dismissDialogs(host: DialogHost) =
        host.presenter.onTagsChanged(
            listOf(
                "${host.dialogTag}:dialog:email_verification_failure",
                "${host.dialogTag}:dialog:email_verification_progress",
                "${host.dialogTag}:dialog:email_verification_resend",
                "${host.dialogTag}:dialog:email_verification_error",
            ),
        )
}
