/*
 * Turns transit stop models into icons, icon styles and description strings, and includes two
 * bit-interleaving helpers. getStopIcon picks a named or a colored icon depending on whether the
 * IconManager knows the stop's icon key. Every returned icon carries the drawable that
 * getIconResId derives through getTicketlessIcon. buildStopDescription combines an optional prefix
 * with route-type labels built by joinTypeLabels from getTypeLabelRes. The ordinal-based mappings
 * follow the declaration order of the enums they switch on.
 */
package app.util2

import android.content.Context
import app.alerts.di.IconManager
import app.alerts.ui.StopIcon
import app.iconstyle.IconStyle
import app.iconstyle.IconStyleLarge
import app.iconstyle.IconStyleMedium
import app.stopicon.ColoredStopIcon
import app.stopicon.NamedStopIcon
import app.stopicon.StopIconStyle
import app.text.StringParts
import app.util2.RouteUtils.distinctRoutes
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.models_common.icons.StopDensity
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import co.zenbevo.android.lib.ui.color.CompositeColor
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

object TransitStopIcons {
    // Spreads the low 16 bits so that bit n ends up at bit 2n.
    fun Int.spreadBits16(): Int {
        // Bits above 15 are dropped first; e.g. 11 (bits 0, 1, 3) becomes 69 (bits 0, 2, 6).
        var x = (this and 0xFFFF)
        x = (x or (x shl 8)) and 0x00FF00FF
        x = (x or (x shl 4)) and 0x0F0F0F0F
        x = (x or (x shl 2)) and 0x33333333
        x = (x or (x shl 1)) and 0x55555555
        return x
    }

    // Permutes the bits with a cascade of swaps and stores the odd-positioned bits of the result in two slots.
    fun splitBitsInto(index: Int, value: Long, out: LongArray) {
        var x = value
        x = BitShuffle.swap(16, x, 4294901760)
        x = BitShuffle.swap(8, x, 280375465148160)
        x = BitShuffle.swap(4, x, 67555025218437360)
        x = BitShuffle.swap(2, x, 868082074056920076)
        x = BitShuffle.swap(1, x, 2459565876494606882)
        // Writes index and index+1, so out needs at least index+2 slots; the mask keeps odd bit
        // positions, and the second slot shifts the even-positioned bits into them.
        out[index] = x and 0xAAAAAAAAAAAAAAAAuL.toLong()
        out[index + 1] = (x shl 1) and 0xAAAAAAAAAAAAAAAAuL.toLong()
    }

    fun getIconResId(model: TransitStopModel): Int = getTicketlessIcon(model.type).drawableRes

    fun getStopIcon(model: TransitStopModel, iconManager: IconManager): StopIcon {
        val icon = model.icon
        val name = icon?.iconKey
        // True only when the icon key exists and the manager has it; a null icon or key counts as
        // false.
        val isInManager = (if (name != null) iconManager.hasIcon(name) else null) == true
        val style = StopIconStyle.STANDARD
        if (isInManager) {
            if (icon != null) {
                val colors = compositeColorsOf(icon)
                if (colors != null) {
                    return ColoredStopIcon(style, colors, checkNotNull(icon.iconKey), null, getIconResId(model))
                }
            }
            // Reached only with a known key, so checkNotNull cannot fail here; this branch is
            // taken when compositeColorsOf gives no colors.
            return NamedStopIcon(style, checkNotNull(icon?.iconKey), null, getIconResId(model))
        }
        // Icons not in the manager keep their own colors when compositeColorsOf returns some,
        // otherwise a fixed resource color, and they carry no key.
        val color = icon?.let { compositeColorsOf(it) } ?: CompositeColor.Resource(2131100683)
        return ColoredStopIcon(style, color, null, null, getIconResId(model))
    }

    fun getDensityStyle(density: StopDensity?): IconStyle {
        // Only Medium selects the medium style; null and every other density fall back to large.
        return when (density) {
            StopDensity.Medium -> IconStyleMedium
            else -> IconStyleLarge
        }
    }

    fun buildStopDescription(model: TransitStopModel, context: Context, prefix: String?, asList: Boolean): String? {
        val routes = model.routes.distinctRoutes()
        // With a prefix and routes, returns the prefix, a joining string and the labels; with a
        // prefix only, the prefix alone; with neither, null.
        return if (prefix != null && routes.isNotEmpty()) {
            StringParts.builder(prefix)
                .append(context.getString(2132018668))
                .append(joinTypeLabels(routes.map { it.type }, context, asList))
                .toString()
        } else if (prefix == null) {
            if (routes.isNotEmpty()) {
                joinTypeLabels(routes.map { it.type }, context, asList)
            } else {
                null
            }
        } else {
            prefix
        }
    }

    fun joinTypeLabels(types: List<TransitStopType>, context: Context, isDeparture: Boolean): String {
        val builder = StringBuilder()
        // When set, a leading string is prepended and each label is lowercased; an empty type list
        // leaves only that string, or an empty string otherwise.
        if (isDeparture) {
            builder.append(context.getString(2132018486))
        }
        val separator = context.getString(2132018669)
        return builder.append(types.joinToString(separator = separator) { type ->
            val label = context.getString(getTypeLabelRes(type))
            if (isDeparture) label.lowercase() else label
        }).toString()
    }

    /**
     * Keyed on ordinal, so reordering TransitStopType silently changes the labels; ordinals past
     * 16 throw.
     */
    fun getTypeLabelRes(type: TransitStopType): Int = when (type.ordinal) {
        0 -> 2132018690
        1 -> 2132018688
        2 -> 2132018689
        3 -> 2132018677
        4 -> 2132018684
        5 -> 2132018678
        6 -> 2132018686
        7 -> 2132018685
        8 -> 2132018676
        9 -> 2132018692
        10 -> 2132018682
        11 -> 2132018681
        12 -> 2132018679
        13 -> 2132018680
        14 -> 2132018683
        15 -> 2132018687
        16 -> 2132018691
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Maps the custom link type by ordinal to a drawable; ordinals past 7 throw.
     */
    fun getCustomLinkIconRes(model: CustomLinkModel): Int = when (model.type.ordinal) {
        0 -> 2131231009
        1 -> 2131231105
        2 -> 2131231041
        3 -> 2131231186
        4 -> 2131230978
        5 -> 2131231094
        6 -> 2131231104
        7 -> 2131231085
        else -> throw NoWhenBranchMatchedException()
    }

    fun getTicketlessIcon(type: TransitStopType): TicketlessTransitIcon =
        when (type.ordinal) {
            // Some types share an icon: ordinals 3 and 13 both give Bus, and 15 and 16 both give
            // Transit.
            0 -> TicketlessTransitIcon.Tram
            1 -> TicketlessTransitIcon.Rail
            2 -> TicketlessTransitIcon.Subway
            3 -> TicketlessTransitIcon.Bus
            4 -> TicketlessTransitIcon.Ferry
            5 -> TicketlessTransitIcon.CableCar
            6 -> TicketlessTransitIcon.Gondola
            7 -> TicketlessTransitIcon.Funicular
            8 -> TicketlessTransitIcon.Air
            9 -> TicketlessTransitIcon.Walking
            10 -> TicketlessTransitIcon.CycleOwned
            11 -> TicketlessTransitIcon.CycleHired
            12 -> TicketlessTransitIcon.Car
            13 -> TicketlessTransitIcon.Bus
            14 -> TicketlessTransitIcon.ElectricVehicle
            15 -> TicketlessTransitIcon.Transit
            16 -> TicketlessTransitIcon.Transit
            else -> throw NoWhenBranchMatchedException()
        }
}
