/*
 * Builds and caches map marker bitmaps. resolveStyle maps an icon style and scale to a marker
 * shape; getMarkerBitmap turns its inputs into a string key and, on a miss, wraps them in a
 * rotated or static spec, renders it and rasterizes the drawable. getSelectionBitmap stacks a
 * background and an icon from layerSource into a LayerDrawable, lifts the icon, and caches that as
 * well. Both methods share one concurrent map, and putIfAbsent keeps whichever bitmap landed first
 * when two threads race.
 */
package app.map.marker2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import app.iconstyle.IconStyle
import app.iconstyle.IconStyleLarge
import app.iconstyle.IconStyleMedium
import bitmapcache.CachedBitmapSource
import bitmaps.BitmapSource
import co.zenbevo.android.lib.ui.color.CompositeColor
import co.zenbevo.android.lib.ui.map.TransitMarkerFactory.MarkerSelection
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.NoWhenBranchMatchedException
import ui.DrawableBitmaps
import ui.SizeClass as MarkerScale
import markerrender.DefaultMarkerRenderer
import markershapes.DefaultShape
import markershapes.MarkerRenderer
import markershapes.MarkerShape
import markershapes.PrimaryCenteredShape
import markershapes.PrimaryPinShape
import markershapes.RotatedMarkerSpec
import markershapes.SecondaryLargeShape
import markershapes.SecondaryPinShape
import markershapes.SecondarySmallShape
import markershapes.StaticMarkerSpec
import markerstyles.DefaultScale
import markerstyles.LargeScale
import app.icons.IconFactory as MarkerBitmapProvider
import markerstyles.PinScale
import markerstyles.SmallScale
import kotlin.math.roundToInt
import app.util2.isNightModeActive2
import transitmarkers.MarkerType
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

class MarkerBitmapFactory(
    val renderer: MarkerRenderer,
    val layerSource: BitmapSource,
    val context: Context
) : MarkerBitmapProvider {

    /**
     * Holds bitmaps under string keys from both bitmap methods; nothing here removes entries, so
     * it grows with each distinct key.
     */
    val cache = ConcurrentSkipListMap<String, Any>()

    override fun anchorOffsets(style: IconStyle, scale: MarkerScale): Pair<Float, Float> {
        val shape = resolveStyle(style, scale)
        // For DefaultScale and PinScale the y anchor sits 2 units above the bottom: a shape height
        // of 40 gives 1 - 2/40 = 0.95. Other scales anchor at the centre, and x is always 0.5.
        return if (scale == DefaultScale) {
            val contentHeight = shape.height.toFloat()
            val triangtleHeight = 2
            0.5f to (1f - triangtleHeight / contentHeight)
        } else if (scale == PinScale) {
            val contentHeight = shape.height.toFloat()
            val triangtleHeight = 2
            0.5f to (1f - triangtleHeight / contentHeight)
        } else 0.5f to 0.5f
    }

    override fun getMarkerBitmap(
        code: String?,
        color: String?,
        layerColor: CompositeColor,
        tinyLayerColor: TicketlessTransitIcon,
        style: IconStyle,
        scale: MarkerScale,
        rotation: Int?,
        context: Context
    ): Bitmap {
        // Snaps the rotation to one of 16 steps of 625; a full turn wraps to 0
        val angle = rotation?.let {
            // Rotations outside 0..360 give a null angle, so the key carries the raw rotation.
            if (it < 0 || it >= 361) {
                null
            } else (it / (360.0 / 16)).roundToInt() * (10000 / 16)
        }.let { angle ->
            if (angle != null
                && angle == 10000
            ) {
                // Example: rotation 100 gives 100/22.5 = 4.44, rounded to 4, so 2500; rotation 350
                // rounds to 16, giving 10000, which becomes 0 here just as 360 does.
                0
            } else angle
        }

        // Large style at large scale leaves color out of the key, so calls differing only in color
        // share one bitmap; all other cases include it. The night-mode flag keeps day and night
        // renders apart.
        val key = if (scale == LargeScale
            && style == IconStyleLarge
        ) {
            "mapMarkerBitmap:$code:$layerColor:$tinyLayerColor:$style:$scale:${angle ?: rotation?.let { "raw$it" }}:${
                isNightModeActive2(context)
            }"
        } else
            "mapMarkerBitmap:$code:$layerColor:$color:$tinyLayerColor:$style:$scale:${angle ?: rotation?.let { "raw$it" }}:${
                isNightModeActive2(context)
            }"

        // The inner return leaves the method at once on a hit; run executes only on a miss.
        return cache[key]?.let { return it as Bitmap } ?: run {

            // The renderer must be a DefaultMarkerRenderer or the cast below throws
            // ClassCastException.
            val drawable = resolveStyle(style, scale).let { markerStyle ->
                when {
                    // Only pin and default shapes get a spec carrying rotation, and it is the raw
                    // rotation, not the snapped angle in the key, so rotations sharing a key reuse
                    // whichever was rendered first.
                    markerStyle == PrimaryPinShape
                            || markerStyle == SecondaryPinShape
                            || markerStyle == DefaultShape
                            -> RotatedMarkerSpec(
                        markerStyle,
                        layerColor,
                        code,
                        color,
                        tinyLayerColor.iconRes,
                        rotation
                    )

                    else -> StaticMarkerSpec(
                        markerStyle,
                        layerColor,
                        code,
                        color,
                        tinyLayerColor.iconRes
                    )
                }
            }.let {
                (renderer as DefaultMarkerRenderer).render(it, context)
            }

            // putIfAbsent returns the earlier value when another thread stored first; that cached
            // bitmap is returned and this one is dropped.
            val bitmap = DrawableBitmaps.toBitmap(drawable, 1f)
            (cache.putIfAbsent(key, bitmap) ?: bitmap) as Bitmap
        }
    }

    override fun getSelectionBitmap(
        layerColor: TicketlessTransitIcon,
        markerType: MarkerType,
        selection: MarkerSelection
    ): Bitmap {
        return cache["mapMarkerBitmap:$layerColor:$markerType:$selection"]?.let { return it as Bitmap }
            ?: run {

                // Selection ordinal 0 uses a fixed background resource and 1 the marker type's
                // selected background; other ordinals throw NoWhenBranchMatchedException.
                // layerSource must be a CachedBitmapSource or the cast throws.
                val resource: Drawable = BitmapDrawable(
                    context.resources,
                    (layerSource as CachedBitmapSource).loadBitmap(
                        1f,
                        when (selection.ordinal) {
                            0 -> 2131231111
                            1 -> markerType.selectedBackgroundRes
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                )

                val inner = BitmapDrawable(
                    context.resources,
                    (layerSource as CachedBitmapSource).loadBitmap(
                        selection.iconScale,
                        layerColor.iconRes
                    )
                )

                val layerDrawable = LayerDrawable(arrayOf(resource, inner))
                // Example: layer height 71 and icon height 31 give (71-31)/2 = 20 and a shift of
                // 71/7.1 = 10, so top inset 10 and bottom 30 lift the icon 10 px above centre;
                // equal left and right keep it centred horizontally.
                val left = (layerDrawable.intrinsicWidth - inner.intrinsicWidth) / 2
                val top = (layerDrawable.intrinsicHeight - inner.intrinsicHeight) / 2 -
                        (layerDrawable.intrinsicHeight / 7.1).toInt()
                val right = left
                val bottom = (layerDrawable.intrinsicHeight - inner.intrinsicHeight) / 2 +
                        (layerDrawable.intrinsicHeight / 7.1).toInt()

                // Index 1 is the icon layer; the background at index 0 keeps full bounds.
                layerDrawable.setLayerInset(1, left, top, right, bottom)

                val b = DrawableBitmaps.toBitmap(layerDrawable, 1f)
                (cache.putIfAbsent("mapMarkerBitmap:$layerColor:$markerType:$selection", b) ?: b) as Bitmap
            }
    }

    companion object {
        @JvmStatic
        fun resolveStyle(style: IconStyle, scale: MarkerScale): MarkerShape {
            // Large style maps both large and small scales to the same centred shape; DefaultScale
            // gives DefaultShape for either style, and any other style or scale throws
            // NoWhenBranchMatchedException.
            return when (style) {
                IconStyleLarge -> when (scale) {
                    LargeScale -> PrimaryCenteredShape
                    SmallScale -> PrimaryCenteredShape
                    PinScale -> PrimaryPinShape
                    DefaultScale -> DefaultShape
                    else -> throw NoWhenBranchMatchedException()
                }

                IconStyleMedium -> when (scale) {
                    LargeScale -> SecondaryLargeShape
                    SmallScale -> SecondarySmallShape
                    PinScale -> SecondaryPinShape
                    DefaultScale -> DefaultShape
                    else -> throw NoWhenBranchMatchedException()
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
