/*
 * Wires dialog handling and a purchase token picker into Compose and Koin. Fragments get their
 * DialogManager from the host activity, which must be a FragmentHost; requireDialogHost throws
 * otherwise. A Koin scope definition builds DialogManagerImpl from its first injection parameter,
 * and injectDialogManager lazily injects a manager with the host passed as that parameter. The
 * DialogExtensions object forwards each helper under JVM-static names for Java callers.
 */
package app.alerts.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.ticketing.nav.SelectTravelTokenRepository
import app.ticketing.nav.PelmeTorStore
import app.ticketing.nav.PelmeTorViewModelBase
import app.ticketing.nav.ViewState
import app.ticketing.nav.PelmeTorViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.dsl.ScopeDSL
import travel.ticketless.app.activities.purchase.selectTravelToken.composable.SelectTravelTokenView
import travel.ticketless.app.ui.composable.ProgressBar

/**
 * Observes the view model's state as Compose state, so each emission recomposes and the progress
 * bar follows its busy flag.
 */
@Composable
fun PurchaseTokenSelector(
    viewModel: PelmeTorViewModelBase,
    coordinator: SelectTravelTokenRepository,
    errorMapper: PelmeTorStore,
) {
    // The cast throws ClassCastException for any other PelmeTorViewModelBase. ViewState() is
    // shown until the LiveData first emits.
    val stateHolder = (viewModel as PelmeTorViewModel).state.observeAsState(ViewState())
    val state by stateHolder

    // The State holder itself, not the value read from it, is passed to SelectTravelTokenView so
    // it can read the latest state on its own.
    ProgressBar(isVisible = state.busy) {
        SelectTravelTokenView(
            errorMapper,
            stateHolder,
            viewModel,
            coordinator,
        )
    }
}

// Registers the dialog manager as a scoped definition.
fun ScopeDSL.registerDialogManager() {
    // params.get() takes the first definition parameter, so resolving this definition needs at
    // least one parameter.
    scoped<DialogManager> { params -> app.dialog.DialogManagerImpl(params.get()) }
}

/**
 * Throws NullPointerException when the fragment has no activity, when the activity is not a
 * FragmentHost, or when getFragmentHost returns null.
 */
fun Fragment.requireDialogHost(): app.dialog.DialogManager {
    val activity = this.activity
    if (activity is app.dialog.FragmentHost) {
        val dialogManager = activity.getFragmentHost()
        if (dialogManager != null) {
            return dialogManager
        }
    }
    throw NullPointerException("Parent Activity is not a DialogHost")
}

/**
 * Resolution is deferred until the Lazy is first read and guarded by a lock, so concurrent first
 * reads get one instance.
 */
fun app.dialog.FragmentHost.injectDialogManager(): Lazy<app.dialog.DialogManager> =
    inject<app.dialog.DialogManager>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this)
    }

/** The dialog helpers above, for callers that reach them through one name. */
object DialogExtensions {
    /** The dialog manager of the fragment's host activity. */
    @JvmStatic
    fun dialogManager(fragment: Fragment): app.dialog.DialogManager = fragment.requireDialogHost()

    /**
     * Alias of dialogManager with the same behaviour and the same failure.
     */
    @JvmStatic
    fun from(fragment: Fragment): app.dialog.DialogManager = fragment.requireDialogHost()

    @JvmStatic
    fun requireDialogHost(fragment: Fragment): app.dialog.DialogManager = fragment.requireDialogHost()

    @JvmStatic
    fun lazyDialogManager(host: app.dialog.FragmentHost): Lazy<app.dialog.DialogManager> =
        host.injectDialogManager()

    /** Adds the scope's dialog manager definition. */
    @JvmStatic
    fun registerScopedDefinitions(scope: ScopeDSL) = scope.registerDialogManager()

    /**
     * Forwards to the top-level composable, so the same view model cast applies.
     */
    @JvmStatic
    @Composable
    fun PurchaseTokenSelector(
        viewModel: PelmeTorViewModelBase,
        coordinator: SelectTravelTokenRepository,
        errorMapper: PelmeTorStore,
    ) = app.alerts.ui.PurchaseTokenSelector(viewModel, coordinator, errorMapper)
}
