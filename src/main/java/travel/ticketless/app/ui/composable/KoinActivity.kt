package travel.ticketless.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.scope.Scope

/**
 * The Koin scope of the activity hosting the composition (LocalContext); fails when that context
 * has none.
 */
@PublishedApi
@Composable
internal fun activityKoinScope(): Scope =
    (LocalContext.current as? AndroidScopeComponent)?.scope
        ?: error("LocalContext.current has no scope")

/**
 * The view model the hosting activity's own `by viewModel()` gives: from the activity's store,
 * built in the activity's Koin scope.
 */
@Composable
inline fun <reified T : ViewModel> koinActivityViewModel(): T {
    val owner = LocalContext.current as? ViewModelStoreOwner
        ?: error("No ViewModelStoreOwner was provided via LocalContext.current")
    return koinViewModel(viewModelStoreOwner = owner, scope = activityKoinScope())
}

/** An object of the hosting activity's Koin scope. */
@Composable
inline fun <reified T : Any> koinActivityInject(): T = koinInject(scope = activityKoinScope())
