/*
 * Shows a progress dialog whose content comes from a DialogKind.Progress carried in the fragment
 * arguments. newInstance writes that state into a Bundle, onCreate reads it back into dialogState,
 * and onCreateView inflates the layout and builds the binding by hand, stopping at the first
 * required child view it cannot find. bindViews, setUpListeners and applyWindowInsets all go
 * through binding, and bindViews also reads dialogState, so onCreate and onCreateView must have
 * run first; touching either lateinit field earlier throws UninitializedPropertyAccessException.
 * The first tap on the primary button is mapped through ContentFunction and handed to
 * ProgressDialogObserver.
 */
package co.zenbevo.android.lib.dialog_manager.content

import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import app.alerts.ui.viewClicks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import travel.ticketless.app.databinding.AlertDialogBinding
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.R
import com.google.android.material.button.MaterialButton
import dialogs.ProgressDialogObserver
import androidx.core.os.BundleCompat
import io.reactivex.rxjava3.kotlin.addTo
import lambdas.ContentFunction
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class ProgressDialogContent : BaseDialogContent<DialogKind.Progress>() {

    /**
     * Assigned only in onCreateView, and only once every required child view has been found.
     */
    lateinit var binding: AlertDialogBinding

    private lateinit var dialogState: DialogKind.Progress

    override fun getDialogState() = dialogState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Setting the class loader lets the Bundle unparcel DialogKind.Progress with the
            // loader that defines that class rather than the default one.
            args.classLoader = DialogKind.Progress::class.java.classLoader
            // The key must match the one newInstance writes; BundleCompat returns null when the
            // key is absent or holds another type, which falls through to the exception below.
            val progress = BundleCompat.getParcelable(args, "progress_dialog_state", DialogKind.Progress::class.java) as DialogKind.Progress?
            if (progress != null) {
                dialogState = progress
                return
            }
        }
        // Null arguments and a missing state both end here, so the fragment never carries on with
        // dialogState unset.
        throw IllegalArgumentException("Unable to set up the dialog due to missing arguments")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.alert_dialog, container, false)
        // Holds the id being looked up, so a missing view can be reported by name
        var missingId = 2131361885
        // Each lookup runs only after the one before it succeeded, and missingId is moved on just
        // before it, so the exception names the first view that is absent.
        val button = ViewBindings.findChildViewById<View>(view, 2131361885) as MaterialButton?
        if (button != null) {
            val layout = view as ConstraintLayout
            missingId = 2131362893
            // The progress bar is only checked for presence; it is not passed into the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131362893) as MaterialProgressBar?) != null) {
                missingId = 2131362894
                val messageView = ViewBindings.findChildViewById<View>(view, 2131362894) as TextView?
                if (messageView != null) {
                    binding = AlertDialogBinding(layout, layout, button, messageView)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() = with(binding) {
        // With no primary action the button gets no label and keeps whatever visibility the layout
        // gives it.
        dialogState.primaryAction?.let { primaryAction ->
            alertPrimaryButton.text = primaryAction.label
            alertPrimaryButton.visibility = View.VISIBLE
        }

        message.text = dialogState.message
    }

    override fun setUpListeners() {
        with(binding) {
            // take(1) lets only the first tap through, so repeated taps cannot reach the observer
            // twice; addTo puts the subscription in compositeDisposable, so disposing that
            // composite ends it.
            alertPrimaryButton.viewClicks()
                .take(1L)
                .map(ContentFunction(24, this@ProgressDialogContent))
                .subscribe(ProgressDialogObserver(this@ProgressDialogContent))
                .addTo(compositeDisposable)
        }
    }

    /**
     * Only the bottom padding changes: a 48 px navigation bar sets it to 48, replacing any earlier
     * bottom padding rather than adding to it, and the insets go back to the caller unchanged.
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
        fun newInstance(dialogState: DialogKind.Progress) = ProgressDialogContent().apply {
            arguments = Bundle().apply {
                // onCreate reads this same key; renaming it in only one place makes onCreate
                // throw.
                putParcelable("progress_dialog_state", dialogState)
            }
        }
    }
}
