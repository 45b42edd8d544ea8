/*
 * A bottom-sheet dialog that opens fully expanded, can be dragged and hidden, pads its container
 * clear of the navigation bar, and draws its own rounded-top background over a transparent sheet
 * parent. Dismissing it finishes the hosting activity unless that activity is already destroyed,
 * so closing the sheet closes the screen.
 */
package travel.ticketless.app.activities.infoPanel

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentInfoPanelDialogBinding
import travel.ticketless.app.ui.dialog.EdgeToEdgeBottomSheetDialogFragment

class InfoPanelDialogFragment : EdgeToEdgeBottomSheetDialogFragment(R.layout.fragment_info_panel_dialog) {
	private val binding by fragmentViewBinding(FragmentInfoPanelDialogBinding::bind)
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Setting STATE_EXPANDED here makes the sheet open at full height rather than at its peek
		// height. isHideable lets a downward drag dismiss it, which then reaches onDismiss.
		return super.onCreateDialog(savedInstanceState).also {
			(it as BottomSheetDialog).behavior?.let { behavior ->
				behavior.isDraggable = true
				behavior.isHideable = true
				behavior.state = BottomSheetBehavior.STATE_EXPANDED
			}
		}
	}
	
	override fun onApplyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
		val dialog = this.view ?: return insets
		// Returns the insets unchanged when the view or its container does not exist yet. Insets
		// are always passed on unconsumed.
		val container = dialog.findViewById<View>(R.id.container) ?: return insets
		
		// Only the bottom navigation-bar inset is applied, so the container's content sits above
		// that bar.
		container.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
		return insets
	}
	
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		
		// Skips finish when the activity is already destroyed, such as when the dismissal comes
		// from the activity being torn down.
		if (activity?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
			activity?.finish()
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// The sheet's parent view has its own background. Clearing its tint and colour leaves only
		// the rounded drawable set below visible.
		val parent = view.parent as View
		parent.let { p ->
			p.backgroundTintMode = PorterDuff.Mode.CLEAR
			p.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
			p.setBackgroundColor(Color.TRANSPARENT)
		}
		// With no context, the radius falls back to 0f, giving square corners.
		val radius = context?.resources?.getDimension(R.dimen.details_panel_corner_radius) ?: 0f
		binding.root.background = MaterialShapeDrawable(ShapeAppearanceModel.builder()
			.setTopLeftCorner(CornerFamily.ROUNDED, radius)
			.setTopRightCorner(CornerFamily.ROUNDED, radius)
			.build()
		).apply {
			initializeElevationOverlay(requireContext())
			elevation = resources.getDimension(R.dimen.mtrl_bottomappbar_height)
			fillColor = requireContext().getColorStateList(R.color.slider_active)
		}
	}
}
