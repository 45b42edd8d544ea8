package travel.ticketless.app.activities

import bundle.AnalyticsHost
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import co.zenbevo.android.lib.networking.error.isAuthenticationError
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import app.result.BasketResult.AlertsLoading
import app.result.BasketResult.ErrorState
import app.result.BasketResult.LoadingState
import app.result.BasketResult as State
import androidx.core.content.IntentCompat
import app.settings.AppSettingsProvider
import org.koin.android.scope.AndroidScopeComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.time.Duration
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import org.koin.androidx.scope.createActivityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import app.result.BasketResult
import signin.SignInViewModel
import app.lifecycle.base.ViewModelBase
import timeutils.zonedDateTimeNow
import user.UserInfo

abstract class BaseTicketlessActivity : AppCompatActivity, AndroidScopeComponent {
    protected val settings: AppSettingsProvider by inject()

    val session: AnalyticsHost by inject()
    val analytics: AnalyticsHost by inject()
    val statusViewModel: StatusViewModel by viewModel()
    /** Every AppResumeHandler Koin holds; none declared gives an empty list. */
    val resumeHandlers by lazy { ResumeHandlers(getKoin().getAll()) }
    private val viewModel: ViewModelBase by viewModel()
    val disposables = CompositeDisposable()
    protected val compositeDisposable get() = disposables
    private val checkSignIn = true

    /** The view model under the name the splash screen reads it by. */
    val signInViewModel: ViewModelBase get() = viewModel

    /**
     * Created lazily on first use, which onCreate makes before anything else; onDestroy closes it.
     * Koin creates an activity scope only for an AndroidScopeComponent.
     */
    override val scope: Scope by lazy { createActivityScope() }

    constructor() : super()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /** The same content layout, under the parameter name some subclasses pass it by. */
    constructor(@LayoutRes layoutResourceId: Int, vararg unused: Unit) : this(layoutResourceId)

    // Switches the subclasses set under the names of several versions of this base.
    open val backEnabled: Boolean get() = false
    open val homeUpEnabled: Boolean get() = false
    open val hasBackNavigation: Boolean get() = false
    open val showsBackButton: Boolean get() = false
    open val enabled: Boolean get() = false
    open fun isEnabled(): Boolean = false
    open val showToolbar: Boolean get() = false
    open val isBottomInsetEnabled: Boolean get() = false
    open val handlesLocationSelection: Boolean get() = false
    open val isEdgeToEdge: Boolean get() = false

    val settings2 get() = settings.client

    /** The client settings (remote config over the bundled defaults) the screens read. */
    val appConfig get() = settings2

    open fun redirectToSignIn() {
        //Stub
    }


    /** The sign-in state the screens watch (isSignedIn); it is the view model the check observes. */
    fun checkSignIn() = viewModel as SignInViewModel

    /** Leaves the screen as a back press does, so registered back callbacks see it first. */
    open fun navigateBack() = onBackPressedDispatcher.onBackPressed()

    open val shouldCheckSignIn: Boolean get() = checkSignIn

    // LocationSelectionActivity sets it true itself: naming that class here would tie this base's
    // build to its location manager's.
    open val isLocationSelection: Boolean get() = false

    /**
     * Installs a Koin fragment factory for this activity's scope before the fragments are restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate, which recreates saved fragments; otherwise they
        // would be built without the scoped Koin factory.
        setupKoinFragmentFactory(scope)
        super.onCreate(savedInstanceState)

        if (isLocationSelection || handlesLocationSelection || isEdgeToEdge) {
            val lightStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT
            )
            enableEdgeToEdge(
                statusBarStyle = lightStyle
            )
        }

        // When this returns true, viewModel must be a SignInViewModel, or the casts below throw
        // ClassCastException.
        if (shouldCheckSignIn) {
            // Guests pass like signed-in users; only a user who is neither is redirected, and only
            // users who pass observe sign-in state.
            if (!settings2.isSignedIn && !settings2.isGuest) {
                redirectToSignIn()
            } else {
                (viewModel as SignInViewModel).signInState.observe(this, ::handleSignInRequired2)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is closed last so injected objects stay usable through super.onDestroy.
        disposables.dispose()
        scope.close()
    }

    open fun handleSignInRequired(state: State<UserInfo>) {
        when (state) {
            is LoadingState -> {
            }

            is AlertsLoading -> {
                val signInViewModel = viewModel as SignInViewModel
                val userInfo = state.data
                val now = signInViewModel.clock.zonedDateTimeNow
                // Example: a timeout of 1800000 ms is 30 minutes, so a session last refreshed at
                // 10:00 is refreshed once now passes 10:30.
                val duration = Duration.ofMillis(signInViewModel.settings.client.sessionTimeoutMillis)
                // An expired session is refreshed instead of being reported
                if (now.isAfter(userInfo.lastRefreshed.plus(duration)))
                    disposables += (viewModel as SignInViewModel).refreshSession().subscribe()
                else if (!userInfo.signedIn)
                    // Reached only for a session still within its timeout.
                    handleResult(userInfo.isSuccess(), userInfo.signedIn)
            }

            is ErrorState -> state.throwable?.let { e ->
                if (e.isAuthenticationError())
                    // Only authentication errors report a failed sign-in; other errors and
                    // LoadingState are ignored.
                    handleResult(false, false)
            }
        }
    }

    /** A failed or signed-out result sends the user to sign in. */
    open fun handleResult(success: Boolean, signedIn: Boolean) {
        if (!signedIn) redirectToSignIn()
    }

    /**
     * Receives every sign-in state; the splash screen overrides it, the other activities handle
     * it in handleSignInRequired.
     */
    @Suppress("UNCHECKED_CAST")
    open fun handleSignInRequired2(state: BasketResult<*>) {
        handleSignInRequired(state as State<UserInfo>)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Any of the back switches makes the toolbar's up button act as back.
        if (backEnabled || homeUpEnabled || hasBackNavigation || showsBackButton || enabled || isEnabled()) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        intent?.run {
            // The class loader is set so the ActivityTransition parcelable can be read; nothing is
            // applied if the intent has no such extra.
            setExtrasClassLoader(ActivityTransition::class.java.classLoader)
            IntentCompat.getParcelableExtra(this, "EXIT_TRANSITION_EXTRA", ActivityTransition::class.java)?.applyTransition(this@BaseTicketlessActivity)
        }
    }
}
