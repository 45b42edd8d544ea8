package app.nav.destinations

import app.dialog.DialogManager

/**
 * Shows the info panel's [DialogRequest]s through the screen's dialog manager, which swaps the
 * content of a dialog already shown.
 */
class DialogHost(private val dialogManager: DialogManager) {

    /** Shows [request] when [isReady] holds; otherwise nothing is shown. */
    fun showDialog(request: DialogRequest, isReady: () -> Boolean) {
        if (!isReady()) return
        if (request.showDialogPredicate()) {
            dialogManager.showDialog(request.dialog())
        }
        request.update?.let { update ->
            if (request.updateDialogPredicate()) dialogManager.showDialog(update())
        }
    }
}
