/*
 * Shows a success dialog built from a DialogKind.Success stored in the fragment arguments.
 * newInstance puts the state into a Bundle, onCreate restores it into dialogState, and
 * onCreateView inflates the layout and assembles the binding, throwing as soon as a required child
 * view is missing. bindViews and setUpListeners depend on both lateinit fields, so they need
 * onCreate and then onCreateView to have completed. Only the first press of the primary button
 * reaches SuccessDialogObserver.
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
import travel.ticketless.app.databinding.AlertSuccessDialogBinding
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.R
import com.google.android.material.button.MaterialButton
import dialogs.SuccessDialogObserver
import androidx.core.os.BundleCompat
import io.reactivex.rxjava3.kotlin.addTo

class SuccessDialogContent : BaseDialogContent<DialogKind.Success>() {

    /**
     * Set only in onCreateView after all three required child views were found.
     */
    lateinit var binding: AlertSuccessDialogBinding

    private lateinit var dialogState: DialogKind.Success

    override fun getDialogState() = dialogState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Lets the Bundle unparcel DialogKind.Success with that class's own loader.
            args.classLoader = DialogKind.Success::class.java.classLoader
            // The key must equal the one newInstance uses; a null result, from a missing key or a
            // value of another type, leads to the throw below.
            val success = BundleCompat.getParcelable(args, "success_dialog_state", DialogKind.Success::class.java) as DialogKind.Success?
            if (success != null) {
                dialogState = success
                return
            }
        }
        // Missing arguments and a missing state both end here, so dialogState is never left unset.
        throw IllegalArgumentException("Unable to set up the dialog due to missing arguments")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.alert_success_dialog, container, false)
        // Holds the id being looked up, so a missing view can be reported by name
        var missingId = 2131361885
        // missingId is updated before each lookup, so when a lookup returns null the exception
        // reports exactly that id.
        val button = ViewBindings.findChildViewById<View>(view, 2131361885) as MaterialButton?
        if (button != null) {
            val layout = view as ConstraintLayout
            missingId = 2131363167
            // The image view is only checked for presence and is not kept in the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131363167) as ImageView?) != null) {
                missingId = 2131363168
                val messageView = ViewBindings.findChildViewById<View>(view, 2131363168) as TextView?
                if (messageView != null) {
                    binding = AlertSuccessDialogBinding(layout, layout, button, messageView)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() = with(binding) {
        // primaryAction is read without a null check, so the button is always labelled; its
        // visibility is left as the layout sets it.
        alertPrimaryButton.text = dialogState.primaryAction.label
        alertSuccessMessage.text = dialogState.message
    }

    override fun setUpListeners() {
        with(binding) {
            // take(1) completes the stream after one tap, so the observer sees at most one click;
            // the subscription lives in compositeDisposable and ends when that composite is
            // disposed.
            alertPrimaryButton.viewClicks()
                .take(1L)
                .subscribe(SuccessDialogObserver(this@SuccessDialogContent))
                .addTo(compositeDisposable)
        }
    }

    /**
     * A 32 px navigation bar gives a bottom padding of exactly 32, overwriting the old bottom
     * value, while left, top and right keep their current values.
     */
    override fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keeps the layout clear of the bottom window inset
        binding.alertViewLayout.setPadding(
            binding.alertViewLayout.paddingLeft,
            binding.alertViewLayout.paddingTop,
            binding.alertViewLayout.paddingRight,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )

        return insets
    }

    companion object {
        @Suppress("unused")
        fun newInstance(dialogState: DialogKind.Success) = SuccessDialogContent().apply {
            arguments = Bundle().apply {
                // Must match the key onCreate reads, or the dialog fails in onCreate.
                putParcelable("success_dialog_state", dialogState)
            }
        }
    }
}
