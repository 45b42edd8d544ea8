/*
 * Shows the account screen as Compose content inside a view-based fragment. AccountView gets the
 * constructor's callbacks and a view model shared at activity scope, inside the app theme, with
 * the dialog manager supplied as a composition local. The scroll view takes system-bar insets, and
 * the root's bottom padding comes from the main screen's item-selected event. Dialog button
 * actions are registered for the view's lifetime, so sign-out runs only after the confirmation
 * dialog is accepted.
 */
package travel.ticketless.app.activities.main.account

import app.account.ui.AccountCallbacks
import app.account.ui.AccountViewModelBase
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import androidx.core.graphics.Insets
import extensions.requireDialogManager
import app.main.MainEventListener
import app.compose.ui.ProviderHolders
import app.theme3.AppThemeLocals
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.account.composable.AccountView
import travel.ticketless.app.databinding.FragmentAccountBinding
import app.util2.applyWindowInsets
import app.util2.findParentHost
import util.isNightModeActive

class AccountFragment(
    private val callbacks: AccountCallbacks,
) : BaseTicketlessFragment(R.layout.fragment_account), MainEventListener {

    /**
     * Scoped to the hosting activity, so this state outlives the fragment's view and is shared
     * with the activity's other users of this view model.
     */
    internal val viewModel: AccountViewModelBase by activityViewModel()

    private val binding: FragmentAccountBinding by fragmentViewBinding(FragmentAccountBinding::bind)

    /**
     * Keyed by dialog tag, then by button response. Only Button1 of the sign-out confirmation
     * calls signOut; any other response has no entry here.
     */
    private val dialogActions = mapOf(
        "dialog:confirm_sign_out" to mapOf(
            DialogResponse.Button1 to { viewModel.signOut() }
        )
    )

    override fun getScreenName(): String {
        return "home_more"
    }

    override fun onItemSelected(currentPosition: Int, snapshot: Insets) {
        // The binding exists only while the view does, so an event that arrives before
        // onViewCreated or after the view is destroyed does nothing.
        view?.run {
            binding.root.updatePadding(bottom = currentPosition)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen sets the status bar icons again:
        // light outside night mode.
        findParentHost()?.setLightStatusBar(!requireContext().isNightModeActive)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's,
            // so it ends with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CompositionLocalProvider(ProviderHolders.providerC provides requireDialogManager()) {
                    AppThemeLocals.AppTheme { AccountView(callbacks, viewModel) }
                }
            }
        }

        // The bottom padding is the view's own padding plus the larger bottom inset of the
        // navigation bar and display cutout. For example, 16 plus a 48 navigation bar gives 64.
        binding.scrollView.applyWindowInsets { v, windowInsetsCompat, paddingInsets ->
            v.updatePadding(
                bottom = paddingInsets.bottom + windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()).bottom
            )
        }

        // Registered with viewLifecycleOwner, so the mapping is removed with the view and added
        // again when the view is recreated.
        requireDialogManager().registerActions(viewLifecycleOwner, dialogActions)
    }
}
