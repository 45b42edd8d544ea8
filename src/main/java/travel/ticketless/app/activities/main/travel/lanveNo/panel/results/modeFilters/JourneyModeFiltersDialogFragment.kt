/*
 * Shows the filter screen as a bottom sheet that opens fully expanded and hosts Compose content in
 * the app theme, where confirming resets the FilterViewModel. The fragment is also a Koin scope
 * component, so dependencies resolved through its scope are tied to this fragment's scope rather
 * than a wider one.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.util2.ViewUtils2

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.compose.ui.graphics.Color

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.theme3.AppThemeLocals
import app.util2.ConfirmDialog
import app.util2.applyElevationBackground
import app.filter.FilterViewModel

import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

import org.koin.android.scope.AndroidScopeComponent

import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentJourneyFilterDialogBinding
import travel.ticketless.app.ui.dialog.EdgeToEdgeBottomSheetDialogFragment

/**
 * Bottom-sheet dialog for the journey mode filters. It is also a AndroidScopeComponent, exposing a Koin
 * scope that is tied to this fragment.
 */
class JourneyModeFiltersDialogFragment :
    EdgeToEdgeBottomSheetDialogFragment(R.layout.fragment_journey_filter_dialog), AndroidScopeComponent {

    private val binding by fragmentViewBinding(FragmentJourneyFilterDialogBinding::bind)

    @JvmField val viewModel = base.LazyValue(viewModel<FilterViewModel>())
    private val koinScope by fragmentScope()

    override val scope: Scope get() = koinScope

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the superclass builds a BottomSheetDialog; any other Dialog type would
        // throw ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior?.run {
            isHideable = true
            // With the sheet hideable and the collapsed state skipped, dragging down from expanded
            // hides it outright instead of stopping at a peek height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.second.run {
            applyElevationBackground { }
            setContent {
                // The filter content in the app theme: confirming resets the filters and closes the
                // sheet, cancelling only closes it.
                AppThemeLocals.AppTheme {
                    ConfirmDialog(viewModel.value, { viewModel.value.reset(); dismiss() }, { dismiss() })
                }
            }
        }
    }
}
