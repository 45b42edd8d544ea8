/*
 * Reacts to fragment events. Kind 0 shows the save item and hides the edit item while the view
 * state is editing, and does the reverse otherwise. Other kinds handle a save Result: success
 * dismisses the dialog, and failure shows an error dialog whose message comes from describeError.
 */
package app.pelmetor.ui

import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import common.describeError
import common.dismissDialog
import app.alerts.ui.DialogExtensions.requireDialogHost
import app.dialog.DialogManager
import kotlin.NoWhenBranchMatchedException
import travel.ticketless.app.R
import travel.ticketless.app.activities.pelmetor.PelmeTorFragment

// kind 0 updates the toolbar menu from the view state, any other kind handles the save result
internal class PelmeTorUiHandler(
        private val fragment: PelmeTorFragment,
        private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as PelmeTorViewState
                // findItem returns null when the menu lacks the item, so the safe call leaves a
                // missing item untouched.
                fragment.binding.toolbar.menu.findItem(R.id.menu_save)?.isVisible = state.editing

                fragment.binding.toolbar.menu.findItem(R.id.menu_edit)?.isVisible = !state.editing
            }
            else -> {
                val result = value as Result<*>
                // A Result is always either success or failure, so the else branch cannot be
                // reached.
                when {
                    result.isSuccess -> dismissDialog(requireDialogHost(fragment))
                    result.isFailure -> {
                        val dialogHost = requireDialogHost(fragment)
                        // The single Button1 action takes its label from a string resource given
                        // by numeric id.
                        val action = DialogAction(DialogResponse.Button1, fragment.getString(2132017542))
                        // exceptionOrNull may be null here; describeError maps it, with the
                        // fragment's token data source, to a message resource.
                        val message = fragment.getString(
                                describeError(fragment.tokenDataSource, result.exceptionOrNull()).messageRes)
                        (dialogHost as DialogManager).show(DialogKind.Error("dialog:save_error", message, action))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
