/*
 * Shows an error as a vertical stack of icon, title, message and action button, filled from XML
 * attributes when built or later from an ErrorInfo. The title and button hide themselves when
 * given null text, whereas the message stays visible and only changes its text. The button is
 * exposed so callers can attach their own click handling.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import travel.ticketless.app.databinding.InlineErrorViewBinding
import com.google.android.material.button.MaterialButton
import errors.ErrorInfo
import app.di.StyleableIds
import app.util2.ViewFinder

class InlineErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // Inflates the layout and binds its views, failing on the first missing id
    private val binding: InlineErrorViewBinding = run {
        LayoutInflater.from(context).inflate(2131558772, this)
        var missingId = 2131362331
        val errorButton = ViewFinder.findChildViewById(this, 2131362331) as MaterialButton?
        if (errorButton != null) {
            missingId = 2131362332
            val errorIcon = ViewFinder.findChildViewById(this, 2131362332) as ImageView?
            if (errorIcon != null) {
                missingId = 2131362334
                val messageView = ViewFinder.findChildViewById(this, 2131362334) as TextView?
                if (messageView != null) {
                    missingId = 2131362336
                    val titleView = ViewFinder.findChildViewById(this, 2131362336) as TextView?
                    if (titleView != null) {
                        return@run InlineErrorViewBinding(this, errorIcon, titleView, messageView, errorButton)
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var errorTitle: CharSequence?
        get() = binding.errorTitle.text
        set(value) {
            binding.errorTitle.text = value
            binding.errorTitle.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    var errorMessage: CharSequence?
        get() = binding.errorMessage.text
        set(value) {
            binding.errorMessage.text = value
        }

    var buttonText: CharSequence?
        get() = binding.errorButton.text
        set(value) {
            binding.errorButton.text = value
            binding.errorButton.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    init {
        orientation = VERTICAL
        // Binding is declared above this block, so it already exists when setupView runs; without
        // XML attributes, each child keeps what the layout file gives it.
        attrs?.also { setupView(it) }
    }

    private fun setupView(attrs: AttributeSet) {
        // Attributes are read by index: 1 is the icon, 3 the title, 2 the message and 0 the button
        // text. An absent title or button attribute leaves the layout's default in place rather
        // than hiding that view, because the setters are called only for non-null strings.
        context.obtainStyledAttributes(attrs, StyleableIds.buttonAttrIds).run {
            getDrawable(1)?.also {
                binding.errorIcon.setImageDrawable(it)
            }

            getString(3)?.also { errorTitle = it }
            getString(2)?.also { errorMessage = it }
            getString(0)?.also { buttonText = it }
            recycle()
        }
    }

    /**
     * Every field is overwritten, so content from an earlier error does not linger. For example,
     * an ErrorInfo with a null titleId and a set buttonId hides the title and shows the button
     * with its string, while the body string is always loaded.
     */
    fun set(error: ErrorInfo) {
        setIconDrawable(error.iconId)
        errorTitle = error.titleId?.let { context.getString(it) }
        errorMessage = context.getString(error.bodyId)
        buttonText = error.buttonId?.let { context.getString(it) }
    }

    fun setIconDrawable(@DrawableRes iconId: Int) {
        binding.errorIcon.setImageResource(iconId)
    }

    /** The icon as a drawable (the arrivals list's empty-window row hands its icon over this way). */
    var iconDrawable: Drawable?
        get() = binding.errorIcon.drawable
        set(value) = binding.errorIcon.setImageDrawable(value)

    /**
     * The button is exposed so callers can attach their own click listener to it.
     */
    val button: MaterialButton
        get() = binding.errorButton
}
