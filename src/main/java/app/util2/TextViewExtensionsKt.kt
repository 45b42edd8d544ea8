package app.util2

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.TextView
import androidx.annotation.ColorRes
import app.fonts.TypefaceLoader
import app.spans.LinkClickSpan
import app.spans.TypefaceColorSpan
import java.util.regex.Pattern
import travel.ticketless.app.R

fun TextView.setLinkedText(
    text: String,
    @ColorRes linkColorId: Int,
    shouldUnderline: Boolean = false,
    onLinkClicked: ((String?) -> Unit)?
) {

    this.text = text.toLinkedSpannable(
        context,
        linkColorId,
        shouldUnderline = shouldUnderline,
        linkClickAction = onLinkClicked
    )
    // Click spans receive no taps unless this movement method is set.
    this.movementMethod = LinkMovementMethod.getInstance()
}

fun Intent.getStripeClientSecret() = getStringExtra("STRIPE_CLIENT_SECRET")

/**
 * Converts string to a SpannableStringBuilder where every match of the links regex becomes a link
 * styled with the provided ~linkColorId~. The first and last char of each match (the delimiters) are not displayed.
 * Subscribe to the link clicks by passing in a ~linkClickAction~ callback lambda
 * !!! The movement method must also be setup. See @setLinkedText !!!
 * */
fun String.toLinkedSpannable(
    context: Context,
    @ColorRes linkColorId: Int,
    fontSize: Float? = null,
    shouldUnderline: Boolean = false,
    linkClickAction: ((String?) -> Unit)? = null
): SpannableStringBuilder {

    // The pattern is read from resources and compiled on every call.
    val linksRegex = Pattern.compile(context.getString(R.string.string_links_regex))
    val regexMatcher = linksRegex.matcher(this)

    val spannableBuilder = SpannableStringBuilder(this)

    // Number of links processed so far; each one removed two delimiter chars from the builder
    var spaceRemovedCount = 0

    // Font and link colour come from the application resources
    val fontFamily = TypefaceLoader.load(R.font.font_family_poppins_light, context)
    val linkColor =  context.resources.getColor(linkColorId, null)

    while (regexMatcher.find()) {

        // Matcher offsets refer to the original string, while each earlier link removed two chars
        // from the builder. Example: the third link matched at 20..28 sits at 16..24 here.
        spannableBuilder.setSpan(
            TypefaceColorSpan(fontFamily, linkColor, fontSize),
            regexMatcher.start() - spaceRemovedCount*2,
            regexMatcher.end() - spaceRemovedCount*2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (linkClickAction != null) {
            spannableBuilder.setSpan(
                LinkClickSpan(linkColor, spaceRemovedCount, linkClickAction, shouldUnderline),
                regexMatcher.start() - spaceRemovedCount*2,
                regexMatcher.end() - spaceRemovedCount*2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Remove the closing and opening delimiter chars of this link
        //! A delete that falls outside the builder's bounds is logged and skipped
        try {
            // The closing delimiter goes first, because deleting the opening one first would shift
            // the end offset left by one.
            spannableBuilder.delete( regexMatcher.end() - 1 - spaceRemovedCount*2, regexMatcher.end() - spaceRemovedCount*2 )
            spannableBuilder.delete( regexMatcher.start() - spaceRemovedCount*2, regexMatcher.start() + 1 - spaceRemovedCount*2  )
        } catch (e: IndexOutOfBoundsException) {
            Log.e("String.toSpanned()", "=== Char to remove is out of spannable bounds", e)
        }

        spaceRemovedCount++

    }

  return spannableBuilder
}

fun String.toStyledSpannable(
    context: Context,
    textSizePx: Float,
    textColor: Int,
    fontFamily: Int
): SpannableString {
    val textStyle = SpannableString(this)

    textStyle.setSpan(
        TypefaceColorSpan(TypefaceLoader.load(fontFamily, context), textColor, textSizePx),
        0, textStyle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return textStyle
}
