/*
 * Runs the password step of sign-up, where the submit button turns on only when the password
 * reaches the configured minimum length, both entries are equal and the terms box is checked.
 * Text, checkbox and confirm streams all recompute that state through updateSubmitEnabled. Submit
 * taps and the confirm field's editor action are merged and throttled into
 * CreatePasswordEventHandler, which also receives back presses and the activity view model's
 * loading state, each with a different integer argument. Each password field also feeds
 * CreatePasswordInputHandler. The sign-up-complete dialog's first button calls
 * coordinator.onSignUpComplete.
 */
package travel.ticketless.app.activities.susi.common.createPassword

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.navArgs
import buttonevents.CheckedChangeObservable
import co.zenbevo.android.lib.account_api.PasswordStrength
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.config2.ClientConfigSource
import app.account.errors.CreatePasswordFragmentArgs
import app.dialog.DialogManagerImpl
import extensions.dialogManager
import extensions.dismissProgressDialog
import extensions.textChanges
import extensions.viewClicks
import app.util2.addBackPressedCallback
import util.showKeyboard
import app.util2.setLinkedText
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import app.auth2.AppViewModel
import signup.AppViewModelImpl
import app.account.errors.CreatePasswordEventHandler
import app.account.errors.CreatePasswordInputHandler
import app.account.errors.SusiFragmentCallback
import rxviews.EditorActionObservable
import susi.SusiNavigationOwner
import app.auth2.SusiScreen
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentCreatePasswordBinding
import tickets.TicketRepository

class CreatePasswordFragment(
    val coordinator: SusiNavigationOwner,
    val errorMapper: SusiScreen,
    @JvmField val configManager: AppSettingsProvider,
    @JvmField val openUrlService: TicketRepository
) : BaseTicketlessFragment(ui.R.layout.fragment_create_password) {

    /**
     * When set, the next enter transition plays the custom animation once.
     */
    var pendingEnterAnimation: Boolean = false

    val binding: FragmentCreatePasswordBinding by fragmentViewBinding(FragmentCreatePasswordBinding::bind)

    val args: CreatePasswordFragmentArgs by navArgs()

    /**
     * Scoped to the activity through Koin, so other fragments in the same activity get the same
     * view model instance.
     */
    val viewModel by activityViewModel<AppViewModel>()

    fun getMinPasswordLength(): Int = (configManager as ClientConfigSource).client.minPasswordLength

    /**
     * Null text counts as length 0. With a minimum of 8, "abc" gives 3 >= 8, which is false.
     */
    fun isPasswordLongEnough() = with(binding) {
        return@with ((passwordInput.text?.length ?: 0) >= getMinPasswordLength())
    }

    fun showPasswordTooShort() = with(binding) {
        if (isPasswordLongEnough()) {
            // A single space is non-null, so it puts the layout into its error state, while the
            // message itself goes into passwordStrengthText.
            passwordInputLayout.error = " "
            with(passwordStrengthText) {
                visibility = View.VISIBLE
                setTextColor(context.getColor(app.ui.R.color.ThemedBrand200))
                text = context.resources.getString(ui.R.string.sign_up_password_validation_short)
            }
        }
        // Dismisses the progress dialog whichever branch ran.
        dialogManager().dismissProgressDialog()
    }

    /**
     * Clears the password error and shows the label in the warning color. A null or unlisted
     * strength leaves the label visible but empty.
     */
    fun showPasswordStrength(passwordStrength: PasswordStrength?) = with(binding) {
        passwordInputLayout.error = null
        with(passwordStrengthText) {
            visibility = View.VISIBLE
            setTextColor(context.getColor(app.ui.R.color.ThemedWarningColor))
            text = when (passwordStrength) {
                PasswordStrength.Acceptable -> context.resources.getString(
                    ui.R.string.sign_up_password_validation_medium
                )
                PasswordStrength.Good -> context.resources.getString(
                    ui.R.string.sign_up_password_validation_strong
                )
                else -> ""
            }
        }
    }

    /**
     * Clears the confirm error only once the text is non-empty and at least the minimum length;
     * the text is not compared with the password here.
     */
    fun clearConfirmPasswordErrorIfValid() = with(binding) {
        if (confirmPasswordInput.text?.isNotEmpty() == true &&
            (confirmPasswordInput.text?.length ?: 0) >= getMinPasswordLength()
        ) {
            confirmPasswordInputLayout.error = null
        }
    }

    /**
     * Both texts are compared with toString, so two empty fields count as equal, but the length
     * check still keeps the button off.
     */
    fun updateSubmitEnabled() = with(binding) {
        submitButton.isEnabled = isPasswordLongEnough()
                && passwordInput.text.toString() == confirmPasswordInput.text.toString()
                && termsCheckBox.isChecked
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        if (pendingEnterAnimation) {
            // The flag is reset before the animation loads, so it plays only once per setting.
            pendingEnterAnimation = false
            AnimationUtils.loadAnimation(requireContext(), ui.R.anim.slide_in_right)
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            passwordInput.showKeyboard()

            // The link callback holds the fragment only weakly, so the text view's listener does
            // not keep it alive.
            val reference = WeakReference(this@CreatePasswordFragment)

            val context = termsText.context
            termsText.setLinkedText(
                context.getString(
                    ui.R.string.sign_up_terms_of_use_and_privacy_policy
                ),
                app.ui.R.color.ThemedBrand500,
                false,
                { SusiFragmentCallback(reference, 0).invoke(0) }
            )

            // Maps the dialog tag and its first button to the coordinator call. Registering it
            // with viewLifecycleOwner ties it to this view's lifecycle.
            val dialogHandlers = mapOf(
                "dialog:sign_up_complete" to mapOf(
                    DialogResponse.Button1 to { coordinator.onSignUpComplete() }
                )
            )
            (dialogManager() as DialogManagerImpl).register(viewLifecycleOwner, dialogHandlers)

            val appSettings = configManager as ClientConfigSource
            // Taps and editor actions share one throttle window, so a tap quickly followed by
            // pressing enter submits once.
            Observable.merge(
                submitButton.viewClicks(),
                EditorActionObservable(confirmPasswordInput) { true }
            )
                .throttleFirst(appSettings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = CreatePasswordEventHandler(this@CreatePasswordFragment, 1))
                .addTo(disposables)

            // This stream is not debounced, so the error is cleared and the button state
            // recomputed on every keystroke.
            passwordInput.textChanges()
                .subscribeBy(onNext = {
                    passwordInputLayout.error = null
                    updateSubmitEnabled()
                })
                .addTo(disposables)

            // Unlike the password stream, the confirm error is cleared only when
            // clearConfirmPasswordErrorIfValid's length rule holds.
            confirmPasswordInput.textChanges()
                .subscribeBy(onNext = {
                    clearConfirmPasswordErrorIfValid()
                    updateSubmitEnabled()
                })
                .addTo(disposables)

            // Each edit also gets the length hint, the strength check and the match check.
            passwordInput.textChanges()
                .subscribeBy(onNext = CreatePasswordInputHandler(this@CreatePasswordFragment, this, 0))
                .addTo(disposables)
            confirmPasswordInput.textChanges()
                .subscribeBy(onNext = CreatePasswordInputHandler(this@CreatePasswordFragment, this, 1))
                .addTo(disposables)

            // Checking or unchecking the terms box recomputes the button state, since the box is
            // one of its three conditions.
            CheckedChangeObservable(termsCheckBox, 0)
                .subscribeBy(onNext = { updateSubmitEnabled() })
                .addTo(disposables)

            // The callback is enabled from the start and bound to viewLifecycleOwner, so back
            // presses reach the handler while the view exists.
            requireActivity().onBackPressedDispatcher.addBackPressedCallback(viewLifecycleOwner, true, CreatePasswordEventHandler(this@CreatePasswordFragment, 3))

            (viewModel as AppViewModelImpl).loadingState.observe(viewLifecycleOwner) {
                // Observing with viewLifecycleOwner delivers loading states only while the view is
                // alive.
                CreatePasswordEventHandler(this@CreatePasswordFragment, 0)(it)
            }
        }
    }

    companion object
}
