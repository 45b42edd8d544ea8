/*
 * Shows a placeholder through TextInputLayout while the field is empty, and sets styled text.
 * Setting the placeholder also sets it as the hint and pushes it to the nearest TextInputLayout
 * ancestor by calling that class's private updateLabelState through reflection. While the real
 * text is empty, getText hands that layout a copy of the placeholder, and every other caller gets
 * the real text. Attributes read at construction supply the text appearance used by setBoldText
 * and the first placeholder.
 */
package travel.ticketless.app.ui.views

import app.di.StyleableIds
import app.util2.toStyledSpannable
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Method

/** A custom EditText that displays the [placeholder] when [text] is empty. */
public class PlaceholderEditText constructor(
    context: Context,
    attrs: AttributeSet?,
) : TextInputEditText(context, attrs) {
    
    /**
     * Stays ID_NULL unless the attribute at index 0 names a resource, in which case setBoldText
     * uses the appearance instead of a plain bold span.
     */
    private var textAppearanceResId = Resources.ID_NULL
    
    public var placeholder: CharSequence? = null
        set(value) {
            field = value
            hint = value
            // During construction the view has no parent yet, so this lookup finds nothing and
            // only later sets update the label.
            textInputLayout?.let {
                updateLabelState.invoke(it, true)
            }
        }
    
    /**
     * Looked up and made accessible once, on first use; getDeclaredMethod throws
     * NoSuchMethodException if TextInputLayout declares no such method.
     */
    private val updateLabelState: Method by lazy {
        TextInputLayout::class.java.getDeclaredMethod(
            "updateLabelState",
            Boolean::class.java
        ).apply {
            isAccessible = true
        }
    }
    
    override fun getText(): Editable? {
        // The placeholder is returned only when the field is empty, the placeholder is non-empty
        // and the stack frame at index 3 belongs to TextInputLayout; edits to that fresh builder
        // never reach the field.
        val editable = super.getText()
        
        // Return the placeholder text only if TextInputLayout is making a call
        return if ((editable?.length ?: 0) == 0
            && !placeholder.isNullOrEmpty()
            && Thread.currentThread().stackTrace[3].className
            == TextInputLayout::class.qualifiedName
            ) {
                SpannableStringBuilder(placeholder)
        } else {
            editable
        }
    }
    
    /**
     * Sets the text styled with the text appearance when one is set,
     * otherwise in bold.
     */
    public fun setBoldText(boldText: CharSequence?) {
        // Comparing with toString ignores spans, so the same words are not restyled. With current
        // text "abc" and a null boldText, both checks pass and the field is cleared.
        if (this.text.isNullOrBlank() && boldText.isNullOrBlank()) return
        
        // If the text is identical, return early
        if (text?.toString() == boldText?.toString()) return
        
        setText(
            when (textAppearanceResId != Resources.ID_NULL) {
                true -> boldText?.let {
                    // Initialize a spannable string for these styled attributes
                    return@let it.toString().toStyledSpannable(
                        context,
                        textSize,
                        currentTextColor,
                        textAppearanceResId
                    )
                }
                
                false -> boldText?.let {
                    // Create a spannable string
                    val span = SpannableString(it)
                    
                    // Set a bold span over the entire text
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either end out of the
                    // bold span.
                    span.setSpan(
                        boldSpan,
                        0,
                        it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    
                    span
                }
            }
        )
    }
    
    private val textInputLayout: TextInputLayout?
        get() {
            var parent = this.parent
            // Stops at the first parent that is not a View, such as the view root, and then
            // returns null.
            while (parent is View) {
                if (parent is TextInputLayout) {
                    return parent
                }
                parent = parent.parent
            }
            return null
        }
    
    @SuppressLint("CustomViewStyleable")
    private fun setupView(attrs: AttributeSet) {
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.switchAttrIds
        ).apply {
            // First value is the text appearance resource
            textAppearanceResId = getResourceId(0, Resources.ID_NULL)
            
            // Second value...placeholder
            placeholder = getString(1)
            
            // Recycle the attributes
            recycle()
        }
    }
    
    /**
     * The property initializers above run before this block, so the attribute values replace their
     * defaults.
     */
    init {
        attrs?.let {
            setupView(attrs)
        }
    }
}
