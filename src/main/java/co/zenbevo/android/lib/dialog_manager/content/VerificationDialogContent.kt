/*
 * Shows a verification dialog with a title, a message, a labelled switch and up to two action
 * buttons, all driven by a DialogKind.Verification taken from the fragment arguments. newInstance
 * puts that state into a Bundle, onCreate unparcels it into dialogState, and onCreateView inflates
 * the layout and checks ten child views in a fixed order before building the binding. bindViews
 * copies the state's text into those views and shows the optional title and secondary button only
 * when the state provides them. setUpListeners wires four streams: taps on the switch row and
 * changes to the switch itself go to VerificationToggleListener for as long as the subscriptions
 * live, while each action button passes on only its first tap. Every method after onCreateView
 * reads the lateinit binding, and bindViews also reads dialogState, so both creation steps must
 * finish first.
 */
package co.zenbevo.android.lib.dialog_manager.content

import androidx.core.view.WindowInsetsCompat
import buttonevents.CheckedChangeObservable
import androidx.viewbinding.ViewBindings
import app.alerts.ui.viewClicks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import travel.ticketless.app.databinding.AlertVerificationDialogBinding
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.switchmaterial.SwitchMaterial
import dialogs.VerificationPrimaryObserver
import dialogs.VerificationSecondaryObserver
import dialogs.VerificationToggleListener
import androidx.core.os.BundleCompat
import io.reactivex.rxjava3.kotlin.addTo

class VerificationDialogContent : BaseDialogContent<DialogKind.Verification>() {

    /**
     * Assigned only in onCreateView, after every required child view was found.
     */
    lateinit var binding: AlertVerificationDialogBinding

    private lateinit var dialogState: DialogKind.Verification

    override fun getDialogState() = dialogState

    /**
     * Reads dialogState on each access, so it throws in the same way if onCreate has not yet set
     * it.
     */
    private val dialogKind: DialogKind.Verification
        get() = dialogState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Gives the Bundle the loader that defines DialogKind.Verification so it can unparcel
            // that class.
            args.classLoader = DialogKind.Verification::class.java.classLoader
            // Null when the key is absent or holds a value of another type; either case reaches
            // the throw below.
            val verification = BundleCompat.getParcelable(
                args,
                "verification_dialog_state",
                DialogKind.Verification::class.java
            ) as DialogKind.Verification?
            if (verification != null) {
                dialogState = verification
                return
            }
        }
        // Reached on null arguments or a missing state, so the fragment never continues without
        // dialogState.
        throw IllegalArgumentException("Unable to set up the dialog due to missing arguments")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.alert_verification_dialog, container, false)
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before any child view is checked.
        val layout = view as ConstraintLayout
        // Holds the id being looked up, so a missing view can be reported by name
        var missingId = 2131361885
        // The lookups nest in a fixed order and each sets missingId first; if, for example, the
        // primary button and the second lookup succeed but the third returns null, the exception
        // names the third id.
        val primaryButton = ViewBindings.findChildViewById<View>(view, 2131361885) as MaterialButton?
        if (primaryButton != null) {
            missingId = 2131361887
            val secondaryButton = ViewBindings.findChildViewById<View>(view, 2131361887) as MaterialButton?
            if (secondaryButton != null) {
                missingId = 2131363424
                val headerView = ViewBindings.findChildViewById<View>(view, 2131363424)
                if (headerView != null) {
                    missingId = 2131363425
                    // The image view and, further down, the divider are only checked for presence;
                    // neither is passed into the binding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131363425) as ImageView?) != null) {
                        missingId = 2131363426
                        val messageView = ViewBindings.findChildViewById<View>(view, 2131363426) as TextView?
                        if (messageView != null) {
                            missingId = 2131363427
                            val titleView = ViewBindings.findChildViewById<View>(view, 2131363427) as TextView?
                            if (titleView != null) {
                                missingId = 2131363428
                                val toggleSwitch = ViewBindings.findChildViewById<View>(view, 2131363428) as SwitchMaterial?
                                if (toggleSwitch != null) {
                                    missingId = 2131363429
                                    val toggleRow = ViewBindings.findChildViewById<View>(view, 2131363429)
                                    if (toggleRow != null) {
                                        missingId = 2131363430
                                        val toggleLabel = ViewBindings.findChildViewById<View>(view, 2131363430) as TextView?
                                        if (toggleLabel != null) {
                                            missingId = 2131363431
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363431) as MaterialDivider?) != null) {
                                                // The root fills both of the binding's first two
                                                // slots; the other eight arguments are the views
                                                // found above.
                                                binding = AlertVerificationDialogBinding(
                                                    layout,
                                                    layout,
                                                    primaryButton,
                                                    secondaryButton,
                                                    headerView,
                                                    messageView,
                                                    titleView,
                                                    toggleSwitch,
                                                    toggleRow,
                                                    toggleLabel
                                                )
                                                return layout
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() {
        with(binding) {
            // A null title leaves the title view at the visibility the layout gives it; a non-null
            // one makes it visible with that text.
            dialogKind.title?.let { title ->
                verificationDialogTitle.visibility = View.VISIBLE
                verificationDialogTitle.text = title
            }
            // The message and the switch label are set every time, whatever the state holds.
            verificationDialogMessage.text = dialogKind.message
            verificationDialogToggleLabel.text = dialogKind.toggleLabel
            alertPrimaryButton.text = dialogKind.primaryAction.label
            // Without a secondary action the button keeps its layout visibility and gets no label.
            dialogKind.secondaryAction?.let { secondaryAction ->
                alertSecondaryButton.text = secondaryAction.label
                alertSecondaryButton.visibility = View.VISIBLE
            }
        }
    }

    override fun setUpListeners() {
        with(binding) {
            // Neither toggle stream uses take(1), so every row tap and every switch change reaches
            // its VerificationToggleListener until compositeDisposable is disposed; each listener
            // receives the binding, not the fragment, together with 0 or 1.
            verificationDialogToggleContainer.viewClicks()
                .subscribe(VerificationToggleListener(this, 0))
                .addTo(compositeDisposable)

            CheckedChangeObservable(verificationDialogToggle, 0)
                .subscribe(VerificationToggleListener(this, 1))
                .addTo(compositeDisposable)

            // take(1) lets one tap through and then completes, so VerificationPrimaryObserver is
            // called at most once.
            alertPrimaryButton.viewClicks()
                .take(1L)
                .subscribe(VerificationPrimaryObserver(this@VerificationDialogContent))
                .addTo(compositeDisposable)

            // The secondary button is subscribed even when bindViews left it without a label, and
            // like the primary button it passes on only its first tap.
            alertSecondaryButton.viewClicks()
                .take(1L)
                .subscribe(VerificationSecondaryObserver(this@VerificationDialogContent))
                .addTo(compositeDisposable)
        }
    }

    /**
     * With a 63 px navigation bar the bottom padding becomes 63, replacing the previous value; the
     * other three sides keep theirs and the insets are returned unchanged.
     */
    override fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keeps the layout clear of the bottom window inset
        binding.alertErrorViewLayout.setPadding(
            binding.alertErrorViewLayout.paddingLeft,
            binding.alertErrorViewLayout.paddingTop,
            binding.alertErrorViewLayout.paddingRight,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )

        return insets
    }

    companion object {
        @Suppress("unused")
        fun newInstance(dialogState: DialogKind.Verification) = VerificationDialogContent().apply {
            arguments = Bundle().apply {
                // onCreate looks up this same key; a mismatch makes it throw.
                putParcelable("verification_dialog_state", dialogState)
            }
        }
    }
}
