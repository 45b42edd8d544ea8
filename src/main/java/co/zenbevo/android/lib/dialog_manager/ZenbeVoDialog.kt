/*
 * Shows one dialog kind at a time by turning it into a child content fragment chosen by the kind's
 * type. On first creation the kind comes from the fragment arguments. After recreation it comes
 * from saved state, and both places use DIALOG_STATE_KEY. Each content fragment gets this dialog
 * as its callback, whether it was restored or newly attached. Cancelling sends
 * DialogResponse.Cancel for the current kind's id to the actions registered on the activity's
 * DialogManagerImpl.
 */
package co.zenbevo.android.lib.dialog_manager

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.zenbevo.android.lib.dialog_manager.content.BaseDialogContent
import co.zenbevo.android.lib.dialog_manager.content.ErrorDialogContent
import co.zenbevo.android.lib.dialog_manager.content.GenericDialogContent
import co.zenbevo.android.lib.dialog_manager.content.ProgressDialogContent
import co.zenbevo.android.lib.dialog_manager.content.SuccessDialogContent
import co.zenbevo.android.lib.dialog_manager.content.VerificationDialogContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.os.BundleCompat
import app.dialog.FragmentHost as DialogHost
import app.dialog.DialogManagerImpl
import app.dialog.EdgeToEdgeDialog

class ZenbeVoDialog : BottomSheetDialogFragment() {

    /**
     * The kind now on screen. It is null until onViewCreated runs, and is used for cancelling,
     * saving state and skipping repeat shows.
     */
    var currentKind: DialogKind? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = EdgeToEdgeDialog(
        theme,
        requireContext()
    )

    override fun getTheme() = R.style.ZenbeVo_Dialog

    /**
     * Child contents restored by the fragment manager are already present here, so they are wired
     * first. The listener then wires every content attached later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.fragments.forEach {
            if (it is BaseDialogContent<*>) it.dialogCallback = this
        }
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is BaseDialogContent<*>) fragment.dialogCallback = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The class loader is set so the bundle can unmarshal DialogKind subclasses.
        val state = savedInstanceState
            ?.also { it.setClassLoader(DialogKind::class.java.classLoader) }
            ?.let { BundleCompat.getParcelable(it, DIALOG_STATE_KEY, DialogKind::class.java) }

        // After recreation the fragment manager restores the child contents itself, so only
        // currentKind is set and nothing new is added.
        if (state != null) {
            currentKind = state
            return
        }

        val dialogState = arguments
            ?.also { it.setClassLoader(DialogKind::class.java.classLoader) }
            ?.let { BundleCompat.getParcelable(it, DIALOG_STATE_KEY, DialogKind::class.java) }

        // A fragment created with no saved state and no kind in its arguments fails here.
        if (dialogState != null) {
            showDialogKind(dialogState)
        } else {
            throw IllegalArgumentException("Unable to set up the dialog due to missing arguments")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.ticketless_dialog_root_layout,
            container,
            false
        )

    /**
     * Does nothing if no kind has been shown yet.
     */
    override fun onCancel(dialog: DialogInterface) {
        currentKind?.dialogId?.let { dispatchResponse(it, DialogResponse.Cancel) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key as the arguments, and onViewCreated checks saved state first.
        currentKind?.also { outState.putParcelable(DIALOG_STATE_KEY, it) }
    }

    fun showDialogKind(kind: DialogKind) {
        // Data-class equality skips a kind equal to the one already shown, so no duplicate content
        // is added.
        if (kind != currentKind) {
            currentKind = kind

            // A modal kind makes the dialog non-cancellable. For Progress this means it has no
            // primary action, and Verification is always modal.
            val shouldBeCancellable = kind.isModal.not()
            isCancelable = shouldBeCancellable

            when (kind) {
                is DialogKind.Progress -> {
                    showContent(
                        ProgressDialogContent::class.java.name,
                        PROGRESS_DIALOG_STATE,
                        kind
                    )
                }
                is DialogKind.Success -> {
                    showContent(
                        SuccessDialogContent::class.java.name,
                        SUCCESS_DIALOG_STATE,
                        kind
                    )
                }
                is DialogKind.Error -> {
                    showContent(ErrorDialogContent::class.java.name, ERROR_DIALOG_STATE, kind)
                }
                is DialogKind.Generic -> {
                    showContent(GenericDialogContent::class.java.name, GENERIC_DIALOG_STATE, kind)
                }
                is DialogKind.Verification -> {
                    showContent(
                        VerificationDialogContent::class.java.name,
                        VERIFICATION_DIALOG_STATE,
                        kind
                    )
                }
                is DialogKind.TransitRouteSelection -> {
                    // One line per route: its service label (or name), then its destination.
                    val routes = kind.routes.joinToString("\n") { route ->
                        (kind.serviceLabels[route.name] ?: route.name) +
                            (route.destination?.let { " \u2013 $it" } ?: "")
                    }
                    // Shown as a Generic with the selection's own id, no title, the route lines as
                    // its message, OK as Button1 and Cancel as the secondary action, while
                    // currentKind stays the selection. For example, labels {"12" to "Bus 12"} with
                    // route 12 to Airport and route 7 with no destination give the lines "Bus 12 –
                    // Airport" and "7".
                    showContent(
                        GenericDialogContent::class.java.name,
                        GENERIC_DIALOG_STATE,
                        DialogKind.Generic(
                            kind.dialogId,
                            null,
                            routes,
                            DialogAction(DialogResponse.Button1, getString(R.string.generic_action_ok)),
                            DialogAction(DialogResponse.Cancel, getString(R.string.action_cancel)),
                        )
                    )
                }
            }
        }
    }

    /**
     * Each call adds a fresh content fragment. Its arguments hold the kind under the type-specific
     * key passed in, plus the dialog id.
     */
    fun showContent(
        contentClassName: String,
        state: String,
        kind: DialogKind
    ) {
        // The child fragment factory builds the content from its class name, so the class must be
        // a Fragment that factory can create.
        childFragmentManager.fragmentFactory.instantiate(
            requireActivity().classLoader,
            contentClassName
        )
            .apply {
                arguments = Bundle().apply {
                    putParcelable(state, kind)
                    putString(DIALOG_ID_KEY, kind.dialogId)
                }
            }
            .also {
                childFragmentManager.beginTransaction().apply {
                    // This uses add rather than replace, so earlier content fragments stay in
                    // contentContainer. Each one is tagged with its dialog id.
                    // Contents already added are hidden, so the new one shows over no other.
                    childFragmentManager.fragments.forEach { earlier -> hide(earlier) }
                    // The content goes into R.id.contentContainer, which must be found in the view
                    // inflated by onCreateView.
                    add(R.id.contentContainer, it, kind.dialogId)
                    commit()
                }
            }
    }

    /**
     * The activity must be a DialogHost whose fragment host is a DialogManagerImpl, otherwise the
     * casts throw. Matching is by substring: an id "pay" would select a key "payment_error". If no
     * key matches or the response has no action, nothing is run.
     */
    fun dispatchResponse(dialogId: String, response: DialogResponse) {
        // The first registered key containing the dialog id selects the actions
        ((activity as DialogHost).getFragmentHost() as DialogManagerImpl)
            .dialogActions
            .run {
                // A registered value that is not a map, or a response mapped to something other
                // than a function, runs nothing.
                this.keys
                    .find { it.contains(dialogId) }
                    ?.let { ((this[it] as? Map<*, *>)?.get(response) as? () -> Any?)?.invoke() }
            }
    }

    companion object {
        /**
         * Shared by the fragment arguments and the saved instance state.
         */
        const val DIALOG_STATE_KEY = "ticketless_dialog_state_key"
        const val DIALOG_ID_KEY = "ticketless_dialog_id"
        /**
         * Per-type argument keys used by showContent; the Generic key also serves route selection.
         */
        const val ERROR_DIALOG_STATE = "error_dialog_state"
        const val PROGRESS_DIALOG_STATE = "progress_dialog_state"
        const val SUCCESS_DIALOG_STATE = "success_dialog_state"
        const val GENERIC_DIALOG_STATE = "generic_dialog_state"
        const val VERIFICATION_DIALOG_STATE = "verification_dialog_state"
    }
}
