/*
 * Keeps one host's app dialog in step with the host's lifecycle. While the host is resumed,
 * showDialog and onTagsChanged act at once. Otherwise they queue a ShowDialogAction or the
 * AgencyDetailsModel dismissal, which onResume replays in order and then clears. Every kind goes
 * into one ZenbeVoDialog under a fixed tag, and its content is swapped rather than a second
 * fragment being added. show(DialogFragment) answers separately, through the fragment result API.
 */
package app.dialog

import app.config2.ActionDispatcher
import app.logging.Logger2
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResult
import co.zenbevo.android.lib.dialog_manager.ZenbeVoDialog
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnDestroy
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Single

class DialogManagerImpl(val host: FragmentHost) : DialogManager, DefaultLifecycleObserver {

    /**
     * Starts false, so anything asked before the first onResume is queued; it is true only between
     * onResume and onPause.
     */
    var resumed = false
    /**
     * Keys take the form "<owner>:<key>", so the same key registered by two owners stays apart.
     */
    val dialogActions = mutableMapOf<String, Any>()
    val pendingActions = mutableListOf<AgencyWithDetails>()

    init {
        // An observer added to a host that is already resumed gets the missed lifecycle events at
        // once, so resumed is set right away.
        host.lifecycle.addObserver(this)
    }

    override fun registerActions(lifecycleOwner: LifecycleOwner, dialogActions: Map<String, Any>) {
        val prefixedKeysActions = dialogActions.mapKeys { (key, _) -> "$lifecycleOwner:$key" }

        prefixedKeysActions.keys.forEach {
            // A duplicate is only logged; the += below overwrites the earlier action under that
            // key.
            if (this.dialogActions.keys.contains(it)) {
                Logger2.w(
                    DialogManagerImpl::class.java,
                    "Duplicate dialog id=$it added to dialog map"
                )
            }
        }

        this.dialogActions += prefixedKeysActions

        // Runs when this owner is destroyed, and is given only the keys this call added.
        lifecycleOwner.lifecycle.doOnDestroy { ActionDispatcher(prefixedKeysActions, 5, this).invoke() }

        Logger2.d(
            DialogManagerImpl::class.java,
            "Registered actions for ${prefixedKeysActions.keys.size} dialog(s)"
        )
    }

    override fun showDialog(kind: DialogKind) {
        when (resumed) {
            true -> {
                Logger2.d(
                    DialogManagerImpl::class.java,
                    "Will show dialog id=${kind.dialogId}"
                )
                displayDialog(kind)
            }

            false -> {
                Logger2.d(
                    DialogManagerImpl::class.java,
                    "Queued showing dialog with id=${kind.dialogId}"
                )
                pendingActions.add(ShowDialogAction(kind))
            }
        }
    }

    fun displayDialog(kind: DialogKind) {
        val uid = URBAN_THINGS_DIALOG_TAG
        // Only one dialog fragment exists under the tag. If it is already present, its content is
        // swapped instead of a second one being added; one whose dialog was dismissed is on its way out.
        val existingDialog = findDialog()?.takeIf { it.dialog?.isShowing != false }

        // A dialog counts as present when its Dialog is showing or not created yet, as just after
        // the add. One already dismissed is passed over and replaced by a new fragment.
        if (existingDialog != null) {
            existingDialog.showDialogKind(kind)
        } else {
            // No dialog can be added once the fragment manager has saved its state
            val fragmentManager = host.supportFragmentManager.takeUnless { it.isStateSaved } ?: return
            val dialog = ZenbeVoDialog().apply {
                arguments = Bundle().apply { putParcelable("ticketless_dialog_state_key", kind) }
                // Back presses and outside touches do not close it.
                isCancelable = false
                showsDialog = true
            }
            fragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(dialog, uid)
                commit()
            }
        }
    }

    /**
     * The dialog is shown under its class name as tag, and its fragment result under that tag
     * answers; disposing before it answers stops listening (the dialog stays up).
     */
    override fun show(dialog: DialogFragment): Single<DialogResult> = Single.create { emitter ->
        val fragmentManager = host.supportFragmentManager
        val tag = dialog.javaClass.name
        // The listener is bound to the host's lifecycle: results arrive once the host is at least
        // started, and the listener is removed when the host is destroyed.
        fragmentManager.setFragmentResultListener(tag, host) { _, result ->
            fragmentManager.clearFragmentResultListener(tag)
            emitter.onSuccess(DialogResult.from(result))
        }
        emitter.setCancellable { fragmentManager.clearFragmentResultListener(tag) }
        dialog.show(fragmentManager, tag)
    }

    fun findDialog(): ZenbeVoDialog? =
        host.supportFragmentManager.findFragmentByTag(URBAN_THINGS_DIALOG_TAG) as? ZenbeVoDialog

    override fun onResume(owner: LifecycleOwner) {
        resumed = true

        // Actions run in the order they were queued; a dismissal acts on whatever dialog is
        // present at that point.
        for (action in pendingActions) {
            when (action) {
                is AgencyDetailsModel -> findDialog()?.dismiss()
                is ShowDialogAction -> displayDialog(action.kind)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        pendingActions.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onDestroy(owner: LifecycleOwner) = pendingActions.clear()

    override fun onTagsChanged(tags: List<String?>?) {
        val dialog = findDialog()
        // Tags that are null or empty dismiss any dialog. If the current kind is "b" and the tags
        // are ["a", "b"], the dialog is dismissed only if its child fragment manager holds a
        // fragment tagged "a" or "b". If the current kind is "c", nothing happens.
        val dismissAction = when {
            tags.isNullOrEmpty() -> AgencyDetailsModel
            // Contents shown earlier stay under the current one; only the current one's tag dismisses.
            dialog?.currentKind?.dialogId !in tags -> null
            tags.any { dialog?.childFragmentManager?.findFragmentByTag(it) != null } -> AgencyDetailsModel
            else -> null
        }
        when (dismissAction) {
            is AgencyDetailsModel -> {
                // When the host is not resumed, the dismissal is queued so that onResume carries
                // it out.
                if (resumed) dialog?.dismiss() else pendingActions.add(dismissAction)
            }
            null -> {}
        }
    }

    companion object {
        private const val URBAN_THINGS_DIALOG_TAG = "urban_things_dialog_tag"
    }
}
