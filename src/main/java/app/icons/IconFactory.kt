package app.icons

import android.content.Context
import android.graphics.Bitmap
import app.iconstyle.IconStyle
import app.map.marker2.MarkerBitmapFactory
import co.zenbevo.android.lib.ui.color.CompositeColor
import co.zenbevo.android.lib.ui.map.TransitMarkerFactory.MarkerSelection
import ui.SizeClass as MarkerScale
import transitmarkers.MarkerType
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * The map's marker bitmap factory (app.map.marker2.MarkerBitmapFactory), as the map managers and
 * the memory trim listener resolve it: the marker and selection bitmaps and their anchors.
 */
interface IconFactory {
    fun anchorOffsets(style: IconStyle, scale: MarkerScale): Pair<Float, Float>

    fun getMarkerBitmap(
        code: String?,
        color: String?,
        layerColor: CompositeColor,
        tinyLayerColor: TicketlessTransitIcon,
        style: IconStyle,
        scale: MarkerScale,
        rotation: Int?,
        context: Context
    ): Bitmap

    fun getSelectionBitmap(
        layerColor: TicketlessTransitIcon,
        markerType: MarkerType,
        selection: MarkerSelection
    ): Bitmap

}
