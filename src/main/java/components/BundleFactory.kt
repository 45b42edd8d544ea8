package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import common.ActionButton
import travel.ticketless.app.R

object BundleFactory {
    /** The stop calls screen's save button: "Save" while the trip is unsaved, "Saved" and disabled once it is. */
    @JvmStatic
    @Composable
    fun showSaveButton(saved: Boolean, onSave: () -> Unit) {
        ActionButton(Modifier, if (saved) R.string.label_leave_saved else R.string.button_save, !saved, onSave)
    }
}
