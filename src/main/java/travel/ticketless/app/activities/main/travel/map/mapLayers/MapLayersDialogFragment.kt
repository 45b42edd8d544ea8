/*
 * A bottom-sheet dialog that shows the map layers settings in Compose. onCreateDialog sets the
 * sheet to open fully expanded and to be dismissable. onViewCreated sets the root's elevation and
 * inset handling and then sets the Compose content. onApplyWindowInsets pads the root by the
 * bottom inset. A Koin scope tied to the fragment is built lazily for the content's dependencies.
 */
package travel.ticketless.app.activities.main.travel.map.mapLayers

import androidx.core.view.WindowInsetsCompat
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.currentComposer
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import insets.InsetsHandler
import app.map.layers.ComposeLambda
import map.state.BaseMapViewModel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentMapLayersBinding
import travel.ticketless.app.ui.dialog.EdgeToEdgeBottomSheetDialogFragment
import app.util2.applyWindowInsets

class MapLayersDialogFragment : EdgeToEdgeBottomSheetDialogFragment(R.layout.fragment_map_layers), AndroidScopeComponent {

    /**
     * The binding is valid only while the fragment's view exists, which is why onApplyWindowInsets
     * checks view first.
     */
    private val binding by fragmentViewBinding(FragmentMapLayersBinding::bind)

    override fun isJourneyTimePicker() = true

    /**
     * This view model is scoped to the activity, so the dialog shares one BaseMapViewModel
     * instance with the activity's map screen.
     */
    val mapLayersViewModelLazy = activityViewModel<BaseMapViewModel>()

    override fun onApplyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets can arrive when no view exists. They are then returned untouched, because binding
        // cannot be read without a view.
        if (view == null) return insets

        // pad the bottom of the content by the bottom inset
        val root = binding.root
        // Only the bottom value is applied, and the current left, top and right padding are kept.
        insets.getInsets(2).also { v ->
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, v.bottom)
        }

        // The insets are returned unconsumed, so other handlers still get them.
        return insets
    }

    /**
     * Reading scope triggers koinScopeLazy, so the scope is built on first access.
     */
    override val scope get() = koinScopeLazy.value

    /**
     * Created lazily and exposed through getScope(), so the fragment-scoped Koin scope is built on first
     * request, not at construction.
     */
    private val koinScopeLazy = fragmentScope()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // behavior may be null, and then none of the settings below are applied to the dialog.
        return super.onCreateDialog(savedInstanceState).also {
            (it as BottomSheetDialog).behavior?.apply {
                // The sheet opens fully expanded, skips the collapsed state when dragged down, and
                // can be swiped away.
                isHideable = true
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.apply {
            // The elevation comes from a dimension resource, so it is resolved to pixels for the
            // current display.
            elevation = resources.getDimension(2131165372)
            applyWindowInsets(InsetsHandler(5))
        }

        // Compose content is set on the layout's compose view, only after the root's inset
        // handling is in place.
        binding.compose.setContent {
            ComposeLambda(10, this).invoke(currentComposer, 0)
        }
    }
}
