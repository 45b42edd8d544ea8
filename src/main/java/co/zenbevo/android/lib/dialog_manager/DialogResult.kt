package co.zenbevo.android.lib.dialog_manager

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The response a dialog fragment shown through [app.dialog.DialogManager.show] was closed with. It
 * travels as a fragment result under the dialog's tag: the dialog sets it with [toBundle], the
 * manager reads it with [from].
 */
class DialogResult(val response: DialogResponse) {

    /** Whether the dialog was closed with [first] or with [second]. */
    fun containsEither(first: DialogResponse, second: DialogResponse): Boolean =
        response == first || response == second

    fun toBundle(): Bundle = Bundle().apply { putString(RESPONSE_KEY, response.name) }

    companion object {
        private const val RESPONSE_KEY = "dialog_response"

        /** A result without a response reads as cancelled. */
        fun from(bundle: Bundle): DialogResult =
            DialogResult(bundle.getString(RESPONSE_KEY)?.let(DialogResponse::valueOf) ?: DialogResponse.Cancel)
    }
}

/** Sets [response] as this dialog's fragment result under its tag, for the manager that showed it. */
fun DialogFragment.setDialogResponse(response: DialogResponse) {
    val tag = tag ?: return
    parentFragmentManager.setFragmentResult(tag, DialogResult(response).toBundle())
}
