package dialogs

import android.content.Context
import android.os.Bundle
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import travel.ticketless.app.ui.dialog.EdgeToEdgeBottomSheetDialogFragment

/**
 * The bottom sheet dialog of an [EdgeToEdgeBottomSheetDialogFragment]: drawn behind the system bars
 * (the fragment's theme makes them transparent), so the sheet's content pads itself for the insets.
 */
class EdgeToEdgeBottomSheetDialog(
    private val fragment: EdgeToEdgeBottomSheetDialogFragment,
    context: Context,
) : BottomSheetDialog(context, fragment.theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        // Every sheet but the journey time picker fills the screen, so it opens expanded.
        if (!fragment.isJourneyTimePicker()) {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
