/*
 * Picks the icon for a custom link from its children, content type, kind and value, and tells
 * whether an EditText has an input type set.
 */
package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.widget.EditText
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import travel.ticketless.app.R

/**
 * The first matching branch wins, so a link with children gets the website icon even when its
 * value starts with "mailto:" or "tel:".
 */
fun AgencyCustomLinkModel.getLinkIcon(context: Context): Drawable = loadDrawable(when {
    children?.isNotEmpty() == true -> R.drawable.ic_sn_website
    contentType?.startsWith("image/") == true -> R.drawable.ic_information_outline_24dp
    type == PresenceKind.Email -> R.drawable.ic_email_24dp
    value?.startsWith("mailto:") == true -> R.drawable.ic_email_24dp
    type == PresenceKind.Telephone -> R.drawable.ic_phone_24dp
    value?.startsWith("tel:") == true -> R.drawable.ic_phone_24dp
    // A null content type also lands here, so the web icon is used only for a non-null type other
    // than "text/html", such as "application/pdf".
    contentType?.equals("text/html") != false -> R.drawable.ic_additional_info_24dp
    else -> R.drawable.ic_web_24dp
}, context)!!

/**
 * Returns true when the EditText has an input type set
 */
inline val EditText.hasInputType: Boolean get() = inputType != InputType.TYPE_NULL
