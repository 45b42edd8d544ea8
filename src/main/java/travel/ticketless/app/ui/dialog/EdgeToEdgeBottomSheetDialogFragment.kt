package travel.ticketless.app.ui.dialog

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialogs.EdgeToEdgeBottomSheetDialog
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment

abstract class EdgeToEdgeBottomSheetDialogFragment : BottomSheetDialogFragment {
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Final, so every subclass uses the bottom sheet theme.
     */
    final override fun getTheme(): Int = R.style.AppTheme_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        EdgeToEdgeBottomSheetDialog(this, requireContext())

    /**
     * The journey time picker keeps its own height; every other sheet is stretched to full height.
     */
    open fun isJourneyTimePicker(): Boolean = this is JourneyTimePickerDialogFragment

    open fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat = insets
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set height to MATCH_PARENT
        if (!isJourneyTimePicker()) {
            (view.parent as? ViewGroup)?.updateLayoutParams {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Inset handling goes through applyWindowInsets, which by default returns the insets
        // unchanged.
        ViewCompat.n(view) { _, insets -> applyWindowInsets(insets) }
    }
}
