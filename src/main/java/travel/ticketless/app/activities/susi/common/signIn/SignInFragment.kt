/*
 * Builds the sign-in screen: an email and password form, one button per federated provider from
 * the shared view model's auth config, and a linked terms text. Clicks, text edits and editor
 * actions become RxJava streams, throttled or debounced by the client's click interval, and every
 * subscription is added to disposables. The form goes through attemptSignIn to viewModel.signIn,
 * and provider buttons call activateProvider. The view model's events come back through
 * SignInEventHandler, which uses this fragment's binding, dialogs, launchers, errorMapper and
 * coordinator. The launcher map is built during onAttach, before the view exists.
 */
package travel.ticketless.app.activities.susi.common.signIn

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.auth.signin.SignInLauncher
import auth.createSignInLaunchers
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.settings.AppSettingsProvider
import app.settings.emailSignInEnabled
import app.settings.flatBackground
import app.settings.reducedEffects
import extensions.dialogManager
import extensions.editorActionEvents
import extensions.isActionEnter
import extensions.viewClicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import links.toOpenUrlCallback
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import rx.InputEventObservable
import app.reserve2.ErrorMapper
import app.auth2.SignInCoordinator
import app.auth2.GoogleSignInViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.susi.common.SusiContract
import travel.ticketless.app.databinding.FragmentSignInBinding
import ui.applyPadding
import app.util2.hideKeyboard
import app.util2.setLinkedText
import app.ui.transitions.FederatedButtonView
import tickets.TicketRepository

/**
 * SignIn UI
 *
 * @param coordinator sign in coordinator
 * @param errorMapper maps sign in errors to string resources
 * @param configManager app configuration manager
 * @param openUrlService service used to opening web urls
 */
class SignInFragment(
    internal val coordinator: SignInCoordinator,
    internal val errorMapper: ErrorMapper,
    @JvmField val configManager: AppSettingsProvider,
    @JvmField val openUrlService: TicketRepository
) : BaseTicketlessFragment(R.layout.fragment_sign_in) {

    internal val binding: FragmentSignInBinding by fragmentViewBinding(FragmentSignInBinding::bind)

    /**
     * Obtained through Koin from the host activity, so the view model and its events are shared
     * with the activity rather than owned by this fragment.
     */
    val viewModel: GoogleSignInViewModel by activityViewModel()
    /**
     * Keyed by provider name; SignInEventHandler looks up only the "google" entry.
     */
    internal val launchers: Map<String, SignInLauncher> by lazy {
        createSignInLaunchers(this)
    }

    // logic =======================================================================================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // initialise the sign in launchers while attaching
        launchers
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setup view
        with(binding) {
            // Software layers are used only when neither flat background nor reduced effects is
            // set; otherwise the content clips to its padding and the separator is hidden but
            // keeps its space.
            if (!configManager.client.flatBackground &&
                !configManager.client.reducedEffects) {
                backgroundLayer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                overlayLayer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            } else {
                contentContainer.clipToPadding = true
                separator.visibility = View.INVISIBLE
            }

            val vPadding = resources.getDimensionPixelSize(R.dimen.horizontal_margin)
            applyPadding(forgotPasswordButton, 0, vPadding, 0, vPadding)
        }

        // setup federated providers
        val federated = viewModel.authConfig.federatedProviders
        // One button is added per provider, in list order; an empty list leaves the container
        // empty.
        federated.forEach { provider ->
            val providerView = FederatedButtonView(binding.federatedProviders.context).apply {
                setProvider(provider)
            }
            binding.federatedProviders.addView(providerView)

            // The parent assigns these params during addView; assigning them back below makes the
            // view pick up the changed width and height.
            val lp = providerView.layoutParams as ViewGroup.LayoutParams
            with(lp) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            providerView.layoutParams = lp
            // throttleFirst lets the first click through and drops further clicks until the click
            // interval has passed, so a double tap activates the provider once.
            val sub1 = providerView.federatedButtonRoot.viewClicks()
                .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeBy(onNext = { viewModel.activateProvider(provider) })
            sub1.addTo(disposables)
        }

        // setup links
        binding.termsText.setLinkedText(
            binding.termsText.context.getString(R.string.login_url_terms_of_use),
            R.color.ttColorSecondary,
            false,
            WeakReference(this).toOpenUrlCallback()
        )

        // These views are made invisible rather than gone, so the form keeps its space in the
        // layout when email sign-in is disabled.
        val hideTintedLayerViewsResults = setOf(
            binding.emailLayout,
            binding.passwordLayout,
            binding.signInButton,
            binding.forgotPasswordButton
        )
        hideTintedLayerViewsResults.forEach {
            if (configManager.client.emailSignInEnabled) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        // This overrides the earlier separator setting: with reduced effects on, flat background
        // off and email sign-in enabled, the separator hidden above is shown again.
        binding.separator.isVisible = configManager.client.emailSignInEnabled && !configManager.client.flatBackground

        // setup observers
        var s = binding.signInButton.viewClicks()
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { attemptSignIn() }
        // s is reassigned for every stream, so each subscription has to be added to disposables
        // before the next assignment, or it can no longer be disposed.
        s.addTo(disposables)

        s = binding.forgotPasswordButton.viewClicks()
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The raw email text is passed without validation, so it may be empty or
                // malformed.
                coordinator.forgotPassword(binding.emailInput.text.toString())
            }
        s.addTo(disposables)

        // The predicate always returns true, so every password input event updates the button.
        // Email edits re-evaluate it through the stream below.
        s = InputEventObservable(binding.passwordInput) { true }
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateSubmitEnabled()
            }
        s.addTo(disposables)

        // Unlike the password stream, email edits are debounced: the check runs only after typing
        // has paused for the whole interval, so a continuous burst of edits gives one update.
        s = InputEventObservable(binding.emailInput) { true }
            .debounce(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateSubmitEnabled()
            }
        s.addTo(disposables)

        s = binding.emailInput.editorActionEvents().filter { it.isActionEnter() }
            .debounce(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.text.toString()).matches()
                if (isEmailValid) {
                    binding.passwordInput.requestFocus()
                } else {
                    // A later valid email does not clear this error here; only attemptSignIn
                    // clears it, once both fields pass.
                    binding.emailLayout.error = getString(R.string.error_invalid_email)
                }
            }
        s.addTo(disposables)

        // Any editor action on the password field submits the form, with no filter on the action
        // type and no throttling.
        s = binding.passwordInput.editorActionEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                attemptSignIn()
            }
        s.addTo(disposables)

        s = binding.closeButton.viewClicks()
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            })
        s.addTo(disposables)

        // setup live data
        with(viewModel) {
            // Observing with viewLifecycleOwner delivers events only while this view is alive, and
            // the handler reads binding, which belongs to this view.
            events.observe(viewLifecycleOwner, SignInEventHandler(this@SignInFragment))
        }
    }

    /**
     * show progress dialog
     */
    internal fun showProgressDialog() {
        // Nothing is shown when the fragment has no activity; the dialog uses
        // DIALOG_ID_SIGN_IN_PROGRESS, not the error id used by SignInEventHandler.
        activity?.let { activity ->
            dialogManager(this).show(
                DialogKind.Progress(
                    DIALOG_ID_SIGN_IN_PROGRESS,
                    activity.getString(R.string.sign_in_progress),
                    null
                )
            )
        }
    }

    /**
     * Enables the sign in button once a valid email and a password are entered
     */
    internal fun updateSubmitEnabled() {
        // True when the password field has at least one character; null text counts as empty.
        val passwordEmpty = binding.passwordInput.text?.isNotEmpty() == true
        val validEmail = Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.text.toString()).matches()
        binding.signInButton.isEnabled = validEmail && passwordEmpty
    }

    /**
     * Perform sign in
     */
    internal fun attemptSignIn() {
        // Validity is checked again here because the password editor action calls this method
        // whether or not the button is enabled.
        val validEmail = Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.text.toString()).matches()
        val hasPassword = binding.passwordInput.text?.isNotEmpty() == true

        // An invalid email is flagged whatever the password, but a valid email with an empty
        // password returns with no error shown.
        if (!validEmail) {
            binding.emailLayout.error = getString(R.string.error_invalid_email)
        }

        if (validEmail && hasPassword) {
            // Clears errors left by earlier attempts, including the blank email error and the
            // network message set for network failures.
            binding.emailLayout.error = null
            binding.passwordLayout.error = null

            binding.emailLayout.error = null
            hideKeyboard()
            // The outcome comes back through the view model's events, which SignInEventHandler
            // handles.
            viewModel.signIn(
                SusiContract.SignIn.Form(
                    binding.emailInput.text.toString(),
                    binding.passwordInput.text.toString()
                )
            )
        }
    }

    companion object {
        const val DIALOG_ID_SIGN_IN_PROGRESS = "dialog:sign_in_progress"
    }
}
