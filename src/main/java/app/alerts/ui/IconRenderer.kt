/*
 * Hands a marker's drawing straight to the given IconFactory and keeps no state of its own.
 */
package app.alerts.ui

import android.content.Context
import android.graphics.Bitmap
import app.icons.IconFactory
import app.iconstyle.IconStyle
import co.zenbevo.android.lib.ui.color.CompositeColor
import travel.ticketless.app.ui.icons.TicketlessTransitIcon
import ui.SizeClass

/** Draws a map marker's bitmap through the marker bitmap factory, unrotated. */
object IconRenderer {
    /**
     * Forwards each argument in order to getMarkerBitmap, with null in the slot between scale and
     * context, and returns that bitmap.
     */
    fun render(
        factory: IconFactory,
        code: String?,
        color: String?,
        layerColor: CompositeColor,
        icon: TicketlessTransitIcon,
        style: IconStyle,
        scale: SizeClass,
        context: Context
    ): Bitmap = factory.getMarkerBitmap(code, color, layerColor, icon, style, scale, null, context)
}
