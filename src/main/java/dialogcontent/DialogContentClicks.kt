package dialogcontent

import co.zenbevo.android.lib.dialog_manager.content.ErrorDialogContent
import co.zenbevo.android.lib.dialog_manager.content.GenericDialogContent
import io.reactivex.rxjava3.functions.Consumer

/** A tap on the error dialog's primary button sends the primary action's response. */
class ErrorPrimaryClick(private val content: ErrorDialogContent) : Consumer<Any> {
    override fun accept(t: Any) = content.sendResponse(content.getDialogState().primaryAction.response)
}

/** A tap on the error dialog's secondary button sends the secondary action's response, if any. */
class ErrorSecondaryClick(private val content: ErrorDialogContent) : Consumer<Any> {
    override fun accept(t: Any) {
        content.getDialogState().secondaryAction?.let { content.sendResponse(it.response) }
    }
}

/** A tap on the generic dialog's primary button sends the primary action's response. */
class GenericPrimaryClick(private val content: GenericDialogContent) : Consumer<Any> {
    override fun accept(t: Any) = content.sendResponse(content.getDialogState().primaryAction.response)
}

/** A tap on the generic dialog's secondary button sends the secondary action's response, if any. */
class GenericSecondaryClick(private val content: GenericDialogContent) : Consumer<Any> {
    override fun accept(t: Any) {
        content.getDialogState().secondaryAction?.let { content.sendResponse(it.response) }
    }
}

/** A tap on the generic dialog's supplementary button sends the supplementary action's response, if any. */
class GenericSupplementaryClick(private val content: GenericDialogContent) : Consumer<Any> {
    override fun accept(t: Any) {
        content.getDialogState().supplementaryAction?.let { content.sendResponse(it.response) }
    }
}
