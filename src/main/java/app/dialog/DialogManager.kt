package app.dialog

import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.dialog_manager.DialogKind

/**
 * Shows the app's dialogs for one host and routes their button responses to the registered
 * actions. [DialogManager2] is the implementation.
 */
interface DialogManager {
    fun registerActions(lifecycleOwner: LifecycleOwner, dialogActions: Map<String, Any>)

    fun register(lifecycleOwner: LifecycleOwner, dialogActions: Map<String, Any>) =
        registerActions(lifecycleOwner, dialogActions)

    fun showDialog(kind: DialogKind)

    fun show(kind: DialogKind) = showDialog(kind)

    /** Dismisses the dialog when one of [tags] is shown in it, or always for a null or empty list. */
    fun onTagsChanged(tags: List<String?>?)

    fun removeTags(tags: List<String?>?) = onTagsChanged(tags)

    fun dismissDialog(tag: String) = onTagsChanged(listOf(tag))

    fun dismiss(tags: List<String?>?) = onTagsChanged(tags)

    fun dismiss(tag: String) = dismissDialog(tag)

    fun dismissDialogs(tags: List<String?>?) = onTagsChanged(tags)
}
