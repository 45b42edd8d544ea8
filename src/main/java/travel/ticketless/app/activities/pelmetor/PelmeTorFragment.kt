/*
 * A fragment that shows the travel token screens: a toolbar above a Compose navigation host, both
 * driven by a view model shared with the hosting activity. onViewCreated sets up everything in one
 * pass: the toolbar click handlers, the dialog action for discarding edits, observers on
 * dialogState, the system back callback, and the Compose content. The toolbar navigation icon and
 * system back both go through handleBackPress, which chooses between three cases. It shows a
 * discard confirmation, discards edits directly, or steps back in the Compose graph and leaves the
 * screen once nothing is left to pop.
 */
package travel.ticketless.app.activities.pelmetor

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.Navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.findNavController
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import helpers.TravelTokensNavHost
import app.alerts.ui.requireDialogHost
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.pelmetor.ui.TravelTokenErrorMapper
import app.pelmetor.ui.PelmeTorUiHandler
import app.callbacks4.CallbackAdapter
import app.search.state.DelegatingObserver
import tokenlist.TravelTokenTypeDataSource
import tokenlist.TravelTokensBaseViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentTravelTokensBinding
import app.util2.AccessibilityChecker
import app.theme3.AppThemeLocals.AppTheme as Theme

internal class PelmeTorFragment(
    val tokenDataSource: TravelTokenErrorMapper,
    private val tokenTypeDataSource: TravelTokenTypeDataSource,
) : BaseTicketlessFragment(R.layout.fragment_travel_tokens) {

    /**
     * Koin's activityViewModel ties this instance to the activity, so it outlives fragment view
     * recreation and is shared with anything else in that activity asking for the same type.
     */
    val viewModel by activityViewModel<TravelTokensBaseViewModel>()

    val binding by viewBinding { FragmentTravelTokensBinding.bind(it) }

    /**
     * Enabled from the start, so while registered it takes every system back press and sends it
     * through the same path as the toolbar navigation icon.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.toolbar) {
            setNavigationOnClickListener {
                handleBackPress()
            }
            inflateMenu(R.menu.menu_travel_tokens)
            // Save and Add run their menu actions; any other item enters edit mode. True marks the click as handled.
            setOnMenuItemClickListener {
                if (CallbackAdapter(8, this@PelmeTorFragment).onMenuItemClick(it)) return@setOnMenuItemClickListener true
                viewModel.startEditing()
                true
            }
        }

        AccessibilityChecker.clearInsetsListener(binding.toolbar)
        val dialogManager = requireDialogHost()
        val owner = viewLifecycleOwner
        // The key must match the id of the dialog built in handleBackPress; Button1 there maps to
        // discardEdits here. The registration is bound to the view lifecycle, so it is redone on
        // each view creation.
        dialogManager.registerActions(
            owner,
            mapOf(
                "dialog:discard_edits" to mapOf(
                    DialogResponse.Button1 to viewModel::discardEdits
                )
            )
        )

        // Any dialogState change re-prepares the toolbar menu, so menu items can follow the
        // editing state.
        viewModel.dialogState.observe(viewLifecycleOwner) {
            binding.toolbar.invalidateMenu()
        }
        viewModel.dialogState.observe(viewLifecycleOwner, DelegatingObserver(3, PelmeTorUiHandler(this, 0)))

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed and not added twice across recreations.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        with(binding.composeView) {
            // Disposes the composition with the fragment's view tree rather than on detach,
            // matching the view's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Theme {
                    val navController = rememberNavController()
                    // Keyed on the controller, so this setup runs once per remembered controller
                    // instead of on every recomposition.
                    LaunchedEffect(navController) {
                        // Lets the view-based back handling find the compose nav controller
                        Navigation.setViewNavController(binding.composeView, navController)
                        // The labels are set here so the destination listener below can copy them
                        // into the toolbar title; a route missing from the graph gives null and is
                        // skipped.
                        navController.graph.findNode("travelTokenList")?.label = getString(R.string.title_travel_tokens)
                        navController.graph.findNode("travelTokenTypeList")?.label = getString(R.string.title_travel_token_types)
                        navController.addOnDestinationChangedListener { _, destination, _ ->
                            binding.toolbar.title = destination.label
                        }
                    }
                    // Null when there is no activity or intent, and the == true check treats that
                    // as false; an extra of true starts on travelTokenTypeList, anything else on
                    // travelTokenList.
                    val skipTokens = activity?.intent?.getBooleanExtra("travel.ticketless.skip_tokens", false)
                    val startDestination = if (skipTokens == true) "travelTokenTypeList" else "travelTokenList"
                    TravelTokensNavHost(
                        viewModel,
                        tokenDataSource,
                        tokenTypeDataSource,
                        navController,
                        startDestination
                    )
                }
            }
        }
    }

    /**
     * When editing and the view model holds a token list, the user must confirm before edits are
     * dropped; Cancel leaves the state as it is.
     */
    fun handleBackPress() {
        val state = viewModel.dialogState.value
        when {
            (state?.editing == true && viewModel.tokens != null) -> {
                val dialogProvider = requireDialogHost()
                val errorDialog = DialogKind.Error(
                    "dialog:discard_edits",
                    getString(2132018642),
                    DialogAction(DialogResponse.Button1, getString(2132017435)),
                    DialogAction(DialogResponse.Cancel, getString(2132017391)),
                    isModal = false
                )
                dialogProvider.showDialog(errorDialog)
            }

            (state?.editing == true && viewModel.tokens == null) -> {
                // While editing with no token list held, edits are dropped without asking.
                viewModel.discardEdits()
            }

            else -> if (!binding.composeView.findNavController().navigateUp()) goBack(false)
        }
    }

    companion object
}
