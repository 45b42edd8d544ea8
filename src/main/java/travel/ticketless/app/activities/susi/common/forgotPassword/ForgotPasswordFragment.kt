/*
 * Shows a password-reset form that checks the typed email address and sends a reset request
 * through the activity-scoped view model. Text edits and button clicks arrive as Rx streams, each
 * timed by the configured client debounce interval, handled on the main thread and added to the
 * inherited disposables. Results come back through the view model's password reset events and are
 * passed to ForgotPasswordHandler. Pressing the first button on the reset-complete dialog calls
 * the coordinator's completion step.
 */
package travel.ticketless.app.activities.susi.common.forgotPassword

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.navigation.fragment.navArgs
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import app.settings.AppSettingsProvider as ConfigManager
import travel.ticketless.app.databinding.FragmentForgotPasswordBinding
import app.alerts.ui.requireDialogHost
import extensions.textChanges
import extensions.viewClicks
import app.forgotpassword.ForgotPasswordFragmentArgs
import app.forgotpassword.ForgotPasswordHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.auth2.AppViewModel
import app.auth2.GoogleSignInViewModel
import app.auth2.ForgotPasswordCoordinator
import app.auth2.SusiEventSink
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import app.util2.hideKeyboard
import app.util2.postDeferred

class ForgotPasswordFragment(
    internal val coordinator: ForgotPasswordCoordinator,
    internal val errorMapper: SusiEventSink,
    private val configManager: ConfigManager
) : BaseTicketlessFragment(R.layout.fragment_forgot_password) {

    /**
     * Scoped to the host activity and cast to GoogleSignInViewModel wherever it is used, so the
     * activity's instance must have that type or the cast throws ClassCastException.
     */
    private val viewModel by activityViewModel<AppViewModel>()
    private val args by navArgs<ForgotPasswordFragmentArgs>()

    internal val binding by viewBinding(FragmentForgotPasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.emailInput.postDeferred()

        // Each edit maps to true or false, and after the debounce only the last result in the
        // interval sets the button, so the enabled state follows the final text.
        binding.emailInput.textChanges().map { Patterns.EMAIL_ADDRESS.matcher(it.editable.toString()).matches() }
            .debounce(configManager.client.debounceMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                binding.resetPassword.isEnabled = it
            })
            .addTo(disposables)
        // Because of the debounce, a click goes through only once the interval passes with no
        // further click, so a burst of taps gives one request.
        binding.resetPassword.viewClicks()
            .debounce(configManager.client.debounceMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                requestPasswordReset()
            }
            .addTo(disposables)
        // Clears the validation error once a valid address has been typed
        binding.emailInput.textChanges()
            .filter { Patterns.EMAIL_ADDRESS.matcher(it.editable.toString()).matches() }
            .throttleFirst(configManager.client.debounceMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                binding.forgotPasswordLayout.error = null
            })
            .addTo(disposables)

        // Button1 is the only response mapped for this dialog key.
        requireDialogHost().registerActions(
            viewLifecycleOwner, mapOf(
                "dialog:reset_password_complete" to mapOf(
                    DialogResponse.Button1 to {
                        coordinator.onPasswordResetComplete()
                    }
                )
            )
        )

        (viewModel as GoogleSignInViewModel).passwordResetEvents.observe(viewLifecycleOwner) { event ->
            ForgotPasswordHandler(this, 3)(event)
        }

        // Runs after the subscriptions above are attached, so the validation streams already
        // observe the field when the pre-filled address is set.
        args.emailAddress?.let {
            binding.emailInput.setText(it)
        }
    }

    fun requestPasswordReset() {
        // Checks the address again at submit time, because the button state lags edits by the
        // debounce interval.
        if (Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.text.toString()).matches()) {
            binding.forgotPasswordLayout.error = null
            hideKeyboard()
            (viewModel as GoogleSignInViewModel).requestPasswordReset(binding.emailInput.text.toString())
        } else {
            // An invalid address shows this message and sends no request.
            binding.forgotPasswordLayout.error = getString(R.string.label_email_address_not_valid)
        }
    }

    companion object
}
