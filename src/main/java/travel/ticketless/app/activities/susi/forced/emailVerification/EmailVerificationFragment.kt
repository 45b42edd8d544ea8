/*
 * Runs the forced email-verification step: three buttons feed an activity-scoped
 * ForcedSusiViewModel and the EmailVerificationActions coordinator, and the view model's
 * verificationApiState LiveData drives the dialogs shown in return. The check, resend and logout
 * clicks are throttled and subscribed in onViewCreated, and each subscription is kept in the base
 * fragment's disposables. The resend path calls the coordinator itself and passes the result to
 * the view model. Every state emission reaches two observers, one for errors and one for the rest.
 * Dialog Cancel answers reach the view model through tags that are registered before the observers
 * start.
 */
package travel.ticketless.app.activities.susi.forced.emailVerification

import app.alerts.ui.clearDialogs
import app.alerts.ui.requireDialogHost
import app.alerts.ui.viewClicks
import app.di3.ForcedSusiViewModel
import errors.ErrorMapper
import app.di3.EmailVerificationActions
import app.settings.AppSettingsProvider
import travel.ticketless.app.databinding.FragmentEmailVerificationBinding
import app.util2.addBackPressedCallback

import android.os.Bundle
import android.view.View

import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment

/**
 * Collaborators come in through the constructor, so a fragment factory must supply them because
 * there is no no-argument constructor.
 */
class EmailVerificationFragment(
    val coordinator: EmailVerificationActions,
    private val errorMapper: ErrorMapper,
    private val configManager: AppSettingsProvider,
) : BaseTicketlessFragment(R.layout.fragment_email_verification) {

    private val binding by fragmentViewBinding(FragmentEmailVerificationBinding::bind)

    /**
     * Scoped to the activity, so the same state and actions are shared with other fragments that
     * ask the activity for this view model.
     */
    private val viewModel: ForcedSusiViewModel by activityViewModel()

    /**
     * The throwable is turned into a message resource by errorMapper. A null mapping throws at the
     * `!!` before any dialog appears. No Cancel handler is registered for this tag.
     */
    fun showError(error: Throwable) {
        requireDialogHost().showDialog(
            DialogKind.Error(
                "dialog:email_verification_error",
                getString(errorMapper.mapError(error)!!.bodyId),
                DialogAction(DialogResponse.Cancel, getString(R.string.generic_ok))
            )
        )
    }

    /** Shows what [state] of the verification step asks for (an error is [showError]'s). */
    fun showState(state: ForcedSusiViewModel.VerificationApiState) {
        val dialogs = requireDialogHost()
        // The first true flag wins, so a state with checking set shows the check progress even if
        // verified is also set. A state that carries only an error matches no branch, and the
        // current dialogs are left to the error observer.
        when {
            state.checking -> dialogs.showDialog(
                DialogKind.Progress(
                    "dialog:email_verification_progress",
                    getString(R.string.email_verification_progress),
                    DialogAction(DialogResponse.Cancel, getString(R.string.dialog_cancel))
                )
            )
            state.resending -> dialogs.showDialog(
                DialogKind.Progress(
                    "dialog:email_verification_resend",
                    getString(R.string.email_verification_resend_progress),
                    DialogAction(DialogResponse.Cancel, getString(R.string.dialog_cancel))
                )
            )
            // This reuses the resend tag, so Cancel here calls dismissResendNotice, just as it
            // does on the resend progress.
            state.resendSent -> dialogs.showDialog(
                DialogKind.Generic(
                    "dialog:email_verification_resend",
                    null,
                    getString(R.string.dialog_resend_email_desc),
                    DialogAction(DialogResponse.Cancel, getString(R.string.generic_ok))
                )
            )
            state.verified -> coordinator.finishVerified()
            state.checked -> dialogs.showDialog(
                DialogKind.Generic(
                    "dialog:email_verification_failure",
                    getString(R.string.dialog_email_verification_error_title),
                    getString(R.string.email_verification_failure),
                    DialogAction(DialogResponse.Cancel, getString(R.string.dialog_close))
                )
            )
            // Reached only when no flag is set and there is no error, so an open error dialog is
            // not closed here.
            state.error == null -> clearDialogs(dialogs)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        return with(binding) {
            // Binds dialog tags to handlers for the view's lifetime. The failure and error dialogs
            // have no entry, so their buttons make no view-model call.
            requireDialogHost().registerActions(
                viewLifecycleOwner, mapOf(
                    "dialog:email_verification_progress" to mapOf(
                        DialogResponse.Cancel to { viewModel.cancelVerification() }
                    ),
                    "dialog:email_verification_resend" to mapOf(
                        DialogResponse.Cancel to { viewModel.dismissResendNotice() }
                    )
                )
            )
            val activity = requireActivity()
            // The callback is enabled from the start, so back always finishes the whole activity.
            requireActivity().onBackPressedDispatcher.addBackPressedCallback(
                viewLifecycleOwner,
                true
            ) {
                activity.finish()
            }
            // throttleFirst lets the first click through and drops the rest within the window.
            // With 500 ms, clicks at 0, 200 and 600 ms pass only those at 0 and 600. The window is
            // read once, when the view is created.
            continueButton
                .viewClicks()
                .throttleFirst(
                    configManager.currentSettings().clickThrottleMillis(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    viewModel.checkVerification()
                }).also {
                    disposables.add(it)
                }

            // Resend requests are held back by a second before the result reaches the UI
            val letterChanges = resendButton
                .viewClicks()
                .throttleFirst(
                    configManager.currentSettings().clickThrottleMillis(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .doOnNext {
                    // Flags the request in the view model at click time, before the network call,
                    // so the resend progress can appear at once.
                    viewModel.onResendRequested()
                }
                .switchMapSingle {
                    // switchMapSingle drops a still-running request's result when a newer click
                    // arrives, so only the latest resend reaches the view model.
                    coordinator.resendVerificationEmail()
                }
                .delay(1, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

            letterChanges
                .subscribeBy(
                    onNext = {
                        viewModel.onVerificationEmailResent(it)
                    }
                ).also {
                    disposables.add(it)
                }

            logoutButton
                .viewClicks()
                .throttleFirst(
                    configManager.currentSettings().clickThrottleMillis(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    coordinator.logout()
                }).also {
                    disposables.add(it)
                }

            // Only raises the error dialog. The observer below receives the same emissions and
            // handles the other states.
            viewModel.verificationApiState
                .observe(viewLifecycleOwner) { state ->
                    state.error?.let { showError(it) }
                }
            // The other states: the check and the resend show their progress (Cancel answers as registered above), a
            // sent e-mail is confirmed, an address still unverified is told so, a verified one finishes the step, and
            // the idle state closes what is shown.
            viewModel.verificationApiState
                .observe(viewLifecycleOwner) { state -> showState(state) }
        }
    }

    companion object

}
