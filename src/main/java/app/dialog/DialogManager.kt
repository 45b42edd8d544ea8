package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResult
import io.reactivex.rxjava3.core.Single

/**
 * Shows the app's dialogs for one host and routes their button responses to the registered
 * actions. [DialogManagerImpl] is the implementation.
 */
interface DialogManager {
    fun registerActions(lifecycleOwner: LifecycleOwner, dialogActions: Map<String, Any>)

    fun register(lifecycleOwner: LifecycleOwner, dialogActions: Map<String, Any>) =
        registerActions(lifecycleOwner, dialogActions)

    fun showDialog(kind: DialogKind)

    fun show(kind: DialogKind) = showDialog(kind)

    /**
     * Shows [dialog] (a dialog fragment of its own, not a [DialogKind]) and answers with the
     * response it sets as its fragment result under its tag when it closes.
     */
    fun show(dialog: DialogFragment): Single<DialogResult>

    /** Dismisses the dialog when one of [tags] is shown in it, or always for a null or empty list. */
    fun onTagsChanged(tags: List<String?>?)

    fun removeTags(tags: List<String?>?) = onTagsChanged(tags)

    fun dismissDialog(tag: String) = onTagsChanged(listOf(tag))

    fun dismiss(tags: List<String?>?) = onTagsChanged(tags)

    fun dismiss(tag: String) = dismissDialog(tag)

    fun dismissDialogs(tags: List<String?>?) = onTagsChanged(tags)
}
