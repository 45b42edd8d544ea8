package lambdas

import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.content.ProgressDialogContent
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a dialog content's button tap to the response it sends. [kind] 24: the progress dialog's
 * primary button, shown only when the dialog has a primary action, gives that action's response.
 */
class ContentFunction(private val kind: Int, private val content: Any) : Function<Any, DialogResponse> {
    override fun apply(t: Any): DialogResponse = when (kind) {
        24 -> requireNotNull((content as ProgressDialogContent).getDialogState().primaryAction).response
        else -> throw IllegalArgumentException("Unknown content function $kind")
    }
}
