/*
 * Shows a general message dialog built from a DialogKind.Generic read out of the fragment
 * arguments, which must be present. onCreateView checks five required child views before building
 * the binding, and the base class's onViewCreated then calls bindViews and setUpListeners.
 * bindViews shows only the parts whose state values are set, aligning the text and the
 * supplementary button by the state's textGravity. Each of the three buttons delivers at most one
 * click to its own handler, and the subscriptions are cleared with the view.
 */
package co.zenbevo.android.lib.dialog_manager.content

import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import app.alerts.ui.viewClicks
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import travel.ticketless.app.databinding.AlertMessageDialogBinding
import co.zenbevo.android.lib.dialog_manager.DialogKind
import com.google.android.material.button.MaterialButton
import dialogcontent.GenericPrimaryClick
import dialogcontent.GenericSecondaryClick
import dialogcontent.GenericSupplementaryClick
import androidx.core.os.BundleCompat

/**
 * Use this fragment for a dialog element that can have a title, message text, primary and
 * secondary actions as well as an optional supplementary action.
 */
class GenericDialogContent : BaseDialogContent<DialogKind.Generic>() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException, and the
     * base class's sendResponse takes the dialog id from it.
     */
    private lateinit var dialogState: DialogKind.Generic

    override fun getDialogState() = dialogState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting the class loader first lets the bundle unparcel DialogKind.Generic; with no
        // arguments, or no entry under the key, onCreate throws IllegalArgumentException.
        dialogState = arguments?.apply {
            classLoader = DialogKind.Generic::class.java.classLoader
        }?.let {
            BundleCompat.getParcelable(
                it,
                "generic_dialog_state",
                DialogKind.Generic::class.java
            ) as DialogKind.Generic?
        } ?: throw IllegalArgumentException("Unable to set up the dialog due to missing arguments")
    }

    private lateinit var binding: AlertMessageDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558488, container, false)
        val layout = view as ConstraintLayout
        // id tracks the view being looked up, so the exception after the nested checks names the
        // first missing child; all five must exist.
        var id = 2131361885
        val primaryButton = ViewBindings.findChildViewById<View>(view, 2131361885) as MaterialButton?
        if (primaryButton != null) {
            id = 2131361887
            val secondaryButton = ViewBindings.findChildViewById<View>(view, 2131361887) as MaterialButton?
            if (secondaryButton != null) {
                id = 2131361889
                val supplementaryButton = ViewBindings.findChildViewById<View>(view, 2131361889) as MaterialButton?
                if (supplementaryButton != null) {
                    id = 2131362422
                    val upperText = ViewBindings.findChildViewById<View>(view, 2131362422) as TextView?
                    if (upperText != null) {
                        id = 2131362423
                        val lowerText = ViewBindings.findChildViewById<View>(view, 2131362423) as TextView?
                        if (lowerText != null) {
                            binding = AlertMessageDialogBinding(
                                layout,
                                layout,
                                primaryButton,
                                secondaryButton,
                                supplementaryButton,
                                upperText,
                                lowerText
                            )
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
        // The title goes in secondTextView and the message in firstTextView; each becomes visible
        // only when its value is non-null, and both take the same gravity.
        dialogState.title?.let {
            binding.secondTextView.text = it
            binding.secondTextView.gravity = dialogState.textGravity
            binding.secondTextView.visibility = View.VISIBLE
        }

        dialogState.message?.let {
            binding.firstTextView.text = it
            binding.firstTextView.gravity = dialogState.textGravity
            binding.firstTextView.visibility = View.VISIBLE
        }

        // The supplementary button appears only with a supplementary action. Its layout params are
        // adjusted only when they are ConstraintLayout params, and any other type is left as is.
        dialogState.supplementaryAction?.let { action ->
            (binding.alertSupplementaryButton as MaterialButton).apply {
                setIconResource(action.icon)
                text = action.label
                visibility = View.VISIBLE

                (layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.horizontalBias = when (dialogState.textGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                        // The horizontal bits of textGravity pick the bias: a masked LEFT gives 0,
                        // RIGHT gives 1, and anything else gives 0.5; for example, Gravity.CENTER
                        // masks to CENTER_HORIZONTAL, matches no branch and centres the button.
                        Gravity.LEFT -> 0.toFloat()
                        Gravity.RIGHT -> 1.toFloat()
                        Gravity.START -> 0.toFloat()
                        Gravity.END -> 1.toFloat()
                        else -> 0.5f
                    }

                    // Reassigning layoutParams makes the view request a new layout, so the changed
                    // bias takes effect.
                    layoutParams = params
                }
            }
        }

        dialogState.secondaryAction?.let { action ->
            (binding.alertSecondaryButton as MaterialButton).apply {
                text = action.label
                visibility = View.VISIBLE
            }
        }

        // The primary action is not nullable, so the primary button is always shown with its
        // label.
        dialogState.primaryAction.let { action ->
            (binding.alertPrimaryButton as MaterialButton).apply {
                text = action.label
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Pads the layout bottom by the navigation bar height, so a 48 px bar gives 48 px of padding,
     * and returns the insets unconsumed.
     */
    override fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        binding.alertMessageViewLayout.updatePadding(bottom = systemBottom)
        return insets
    }

    /**
     * Each subscription takes one click and completes, so repeated taps on one button send no
     * further responses; the secondary and supplementary streams are subscribed whether or not
     * bindViews revealed those buttons.
     */
    override fun setUpListeners() {
        (binding.alertPrimaryButton as MaterialButton).viewClicks()
            .take(1L)
            .subscribe(GenericPrimaryClick(this))
            .also { compositeDisposable.add(it) }

        (binding.alertSecondaryButton as MaterialButton).viewClicks()
            .take(1L)
            .subscribe(GenericSecondaryClick(this))
            .also { compositeDisposable.add(it) }

        (binding.alertSupplementaryButton as MaterialButton).viewClicks()
            .take(1L)
            .subscribe(GenericSupplementaryClick(this))
            .also { compositeDisposable.add(it) }
    }

    companion object
}
