package app.ticket.display

import com.getkeepsafe.taptargetview.TapTargetView

/**
 * Listener of a hint bubble (tap target): a click on the target closes the bubble and runs
 * [onClick]; the bubble's dismissal, however it closes, runs [onDismiss]. [kind] is the hint it
 * serves: 0 a view-anchored hint, 1 a hint over a screen area.
 */
class TapTargetListener(
    val onClick: () -> Unit,
    val onDismiss: () -> Unit,
    val kind: Int,
) : TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        super.onTargetClick(view)
        onClick()
    }

    override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {
        super.onTargetDismissed(view, userInitiated)
        onDismiss()
    }
}
