/*
 * Shows an error dialog whose DialogKind.Error state is read from the fragment arguments in
 * onCreate; without it, creation fails. onCreateView checks each required child view before
 * building the binding, and the base class's onViewCreated then calls bindViews and
 * setUpListeners. Each button delivers at most one click to its handler, and those subscriptions
 * are cleared when the view is destroyed.
 */
package co.zenbevo.android.lib.dialog_manager.content

import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import app.alerts.ui.viewClicks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import travel.ticketless.app.databinding.AlertErrorDialogBinding
import co.zenbevo.android.lib.dialog_manager.DialogKind
import com.google.android.material.button.MaterialButton
import dialogcontent.ErrorPrimaryClick
import dialogcontent.ErrorSecondaryClick
import androidx.core.os.BundleCompat

/**
 * Error dialog for DialogManager to use. Requires [co.zenbevo.android.lib.dialog_manager.DialogKind.Error]
 * for creation arguments.
 */

class ErrorDialogContent : BaseDialogContent<DialogKind.Error>() {

    private lateinit var dialogState: DialogKind.Error

    /**
     * sendResponse in the base class reads the dialog id from this state, so it must be set before
     * any click is handled.
     */
    override fun getDialogState() = dialogState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The class loader is set first so the bundle can unparcel DialogKind.Error; a null
        // bundle, or no entry under the key, ends in IllegalArgumentException.
        dialogState = arguments?.apply {
            classLoader = DialogKind.Error::class.java.classLoader
        }?.let {
            BundleCompat.getParcelable(
                it,
                "error_dialog_state",
                DialogKind.Error::class.java
            ) as DialogKind.Error?
        } ?: throw IllegalArgumentException("Unable to set up the dialog due to missing arguments")
    }

    private lateinit var binding: AlertErrorDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558487, container, false)
        val layout = view as ConstraintLayout
        // id always holds the view being looked up, so when a lookup returns null the nesting
        // falls through and the exception names that view's resource.
        var id = 2131361885
        val actionView = ViewBindings.findChildViewById<View>(view, 2131361885) as MaterialButton?
        if (actionView != null) {
            id = 2131361887
            val labelText = ViewBindings.findChildViewById<View>(view, 2131361887) as MaterialButton?
            if (labelText != null) {
                id = 2131362327
                val separatorView = ViewBindings.findChildViewById<View>(view, 2131362327)
                if (separatorView != null) {
                    id = 2131362328
                    // The image view must exist for inflation to succeed, but it is not passed to
                    // the binding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131362328) as ImageView?) != null) {
                        id = 2131362329
                        val bodyView = ViewBindings.findChildViewById<View>(view, 2131362329) as TextView?
                        if (bodyView != null) {
                            binding = AlertErrorDialogBinding(layout, layout, actionView, labelText, separatorView, bodyView)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() {
        (binding.alertPrimaryButton as MaterialButton).text = dialogState.primaryAction.label
        (binding.bodyView as TextView).text = dialogState.message

        // Only a present secondary action reveals the secondary button, yet setUpListeners
        // subscribes to its clicks either way.
        dialogState.secondaryAction?.let { action ->
            val labelText = binding.alertSecondaryButton as MaterialButton
            labelText.text = action.label
            labelText.visibility = View.VISIBLE
        }
    }

    /**
     * Pads the layout bottom by the navigation bar height, so a 48 px bar gives 48 px of padding;
     * the insets are returned unconsumed.
     */
    override fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        binding.alertErrorViewLayout.updatePadding(bottom = systemBottom)
        return insets
    }

    /**
     * take(1) completes each stream after its first click, so further taps on the same button send
     * nothing.
     */
    override fun setUpListeners() {
        (binding.alertPrimaryButton as MaterialButton).viewClicks()
            .take(1L)
            .subscribe(ErrorPrimaryClick(this))
            .also { compositeDisposable.add(it) }

        (binding.alertSecondaryButton as MaterialButton).viewClicks()
            .take(1L)
            .subscribe(ErrorSecondaryClick(this))
            .also { compositeDisposable.add(it) }
    }

    companion object
}
