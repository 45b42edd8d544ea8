/*
 * Runs the first sign-up step, which checks an email address and two password fields and then
 * moves to the password step with a form built from them. Each text stream clears its field's
 * error at once, waits for a debounce, re-checks only that field and then recomputes whether the
 * button is enabled. Taps on the button and the editor action on the email field are throttled,
 * and both end in validateAndSubmit, which checks all three fields together. onResume runs the
 * per-field checks again so that text already in the fields shows its state.
 */
package travel.ticketless.app.activities.susi.common.createAccount

import android.os.Bundle
import android.util.Patterns
import android.view.View
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.config2.ClientConfigSource
import createaccount.CreateAccountCoordinatorImpl
import createaccount.CreateAccountDirections
import extensions.textChanges
import extensions.viewClicks
import app.util2.capitalize
import app.util2.hideKeyboard
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.settings.AppSettingsProvider
import signup.CreateAccountCoordinator
import rxviews.EditorActionObservable
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.susi.common.SusiContract
import travel.ticketless.app.databinding.FragmentCreateAccountBinding

class CreateAccountFragment(
    private val configManager: AppSettingsProvider,
    private val coordinator: CreateAccountCoordinator
) : BaseTicketlessFragment(ui.R.layout.fragment_create_account) {

    private val binding: FragmentCreateAccountBinding by fragmentViewBinding(FragmentCreateAccountBinding::bind)

    /**
     * Enables the button only when both password fields hold a non-whitespace character and the
     * email matches the platform email pattern; in that case it also shows the end icon on all
     * three layouts. A password of "   " fails isNotBlank, so the button is disabled, and the end
     * icons are left as they were.
     */
    private fun updateSubmitButtonState() = with(binding) {
        if (
            passwordInput.text?.isNotBlank() == true &&
            confirmPasswordInput.text?.isNotBlank() == true &&
            Patterns.EMAIL_ADDRESS.matcher(emailInput.text.toString()).matches()
        ) {
            passwordInputLayout.isEndIconVisible = true
            confirmPasswordInputLayout.isEndIconVisible = true
            emailInputLayout.isEndIconVisible = true
            createAccountButton.isEnabled = true
        } else {
            createAccountButton.isEnabled = false
        }
    }

    /**
     * Hides the end icon along with the error, so a field that has just changed shows neither mark
     * until it is checked again.
     */
    fun clearEmailError() {
        with(binding.emailInputLayout) {
            error = null
            isEndIconVisible = false
        }
    }

    fun clearPasswordError() {
        with(binding.passwordInputLayout) {
            error = null
            isEndIconVisible = false
        }
    }

    fun clearConfirmPasswordError() {
        with(binding.confirmPasswordInputLayout) {
            error = null
            isEndIconVisible = false
        }
    }

    /**
     * Sets an error on each failing field on its own, so the user sees every problem from one tap.
     * Only when all three pass are the errors cleared and navigation attempted.
     */
    private fun validateAndSubmit() = with(binding) {
        // These are nullable Booleans: a null text gives null, which matches neither == false nor
        // == true, so it shows no error but still blocks the submit.
        val isEmptyPassword = passwordInput.text?.isNotBlank()
        val isEmptyConfirmLicenceNumber = confirmPasswordInput.text?.isNotBlank()
        val isValidEmailAddress = Patterns.EMAIL_ADDRESS.matcher(emailInput.text.toString()).matches()

        if (isEmptyPassword == false) {
            passwordInputLayout.error = getString(ui.R.string.sign_up_password_empty_error)
        }

        if (isEmptyConfirmLicenceNumber == false) {
            confirmPasswordInputLayout.error = getString(ui.R.string.sign_up_confirm_password_empty_error)
        }

        if (!isValidEmailAddress) {
            emailInputLayout.error = getString(ui.R.string.sign_up_email_invalid_address_error)
        }

        if (
            isEmptyPassword == true &&
            isEmptyConfirmLicenceNumber == true &&
            isValidEmailAddress
        ) {
            clearPasswordError()
            clearConfirmPasswordError()
            clearEmailError()
            hideKeyboard()

            // The email is trimmed, and each password goes through capitalize before it is
            // trimmed.
            val form = SusiContract.CreateAccount.Form(
                emailInput.text.toString().trim(),
                passwordInput.text.toString().capitalize().trim(),
                confirmPasswordInput.text.toString().capitalize().trim(),
                "",
                null
            )
            // The NavController is reached through the coordinator's navigation host, so the cast
            // requires that implementation to be passed in.
            val navController = (coordinator as CreateAccountCoordinatorImpl)
                .navigationHost
                .navController
            // Only navigate while this screen is still the current destination
            if (navController.currentDestination?.id == 2131362188) {
                // The form goes to the next destination as its navigation argument.
                navController.navigate(CreateAccountDirections.actionToCreatePassword(form))
            }
        }
    }

    /**
     * Despite its name, this checks an email. An empty string only clears the error, so an
     * untouched field is not flagged; a match clears the error and shows the end icon; anything
     * else sets the invalid-address error.
     */
    private fun validatePassword(email: String) {
        if (email.isEmpty()) {
            clearEmailError()
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                clearEmailError()
                binding.emailInputLayout.isEndIconVisible = true
            } else {
                binding.emailInputLayout.error = getString(ui.R.string.sign_up_email_invalid_address_error)
            }
        }
    }

    /**
     * Empty text clears the error. Whitespace only, such as "  ", is not empty but is blank, so it
     * gets the empty-password error; any other text shows the end icon.
     */
    private fun validatePasswordNotBlank(password: String) {
        if (password.isEmpty()) {
            clearPasswordError()
        } else {
            if (password.isNotBlank()) {
                clearPasswordError()
                binding.passwordInputLayout.isEndIconVisible = true
            } else {
                binding.passwordInputLayout.error = getString(ui.R.string.sign_up_password_empty_error)
            }
        }
    }

    /**
     * Works the same way as validatePasswordNotBlank, but for the confirm field and its own error
     * string.
     */
    private fun validateConfirmPassword(password: String) {
        if (password.isEmpty()) {
            clearConfirmPasswordError()
        } else {
            if (password.isNotBlank()) {
                clearConfirmPasswordError()
                binding.confirmPasswordInputLayout.isEndIconVisible = true
            } else {
                binding.confirmPasswordInputLayout.error = getString(ui.R.string.sign_up_confirm_password_empty_error)
            }
        }
    }

    /**
     * The checks run in onResume because text typed earlier can be restored without a fresh
     * debounced change reaching the validators.
     */
    override fun onResume() = with(binding) {
        super.onResume()
        validatePasswordNotBlank(passwordInput.text.toString())
        validateConfirmPassword(confirmPasswordInput.text.toString())
        validatePassword(emailInput.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            val appSettings = configManager as ClientConfigSource

            // throttleFirst lets the first tap in each window through and drops later taps within
            // clickThrottleMillis. With a 500 ms setting, two taps 100 ms apart submit only once.
            createAccountButton.viewClicks()
                .throttleFirst(appSettings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { validateAndSubmit() })
                .addTo(disposables)

            // The predicate returns true, so any editor action on the email field is passed on and
            // ends in validateAndSubmit.
            EditorActionObservable(emailInput) { true }
                .throttleFirst(appSettings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { validateAndSubmit() })
                .addTo(disposables)

            // The block given to doOnNext clears the error at once on each change. The validation
            // after debounce uses the configured timeout and runs on the main thread, so an error can reappear
            // only after that step.
            passwordInput.textChanges()
                .doOnNext { clearPasswordError() }
                .debounce(appSettings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    validatePasswordNotBlank(passwordInput.text.toString())
                    updateSubmitButtonState()
                })
                .addTo(disposables)

            // Follows the same clear-then-debounce pattern as the password stream, but for the
            // confirm field.
            confirmPasswordInput.textChanges()
                .doOnNext { clearConfirmPasswordError() }
                .debounce(appSettings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    validateConfirmPassword(confirmPasswordInput.text.toString())
                    updateSubmitButtonState()
                })
                .addTo(disposables)

            // Because of the debounce, the invalid-address error appears only once the user stops
            // typing for the configured time.
            emailInput.textChanges()
                .doOnNext { clearEmailError() }
                .debounce(appSettings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    validatePassword(emailInput.text.toString())
                    updateSubmitButtonState()
                })
                .addTo(disposables)
        }
    }
}
