/*
 * Helpers for theme and product visuals: picking a product variant's image link, resolving color
 * attributes with a fallback that follows resource references, and choosing a contrasting text
 * color from a color's weighted brightness.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel
import colors.ColorResolver
import travel.ticketless.app.R

object ThemeColors {

    /**
     * Returns the href of the first link whose rel is exactly Image, or null when none matches.
     */
    @JvmStatic
    fun SmartcardProductVariantModel.getImageUrl() =
        _links.firstOrNull { it.rel == "Image" }?.href

    @JvmStatic
    fun resolveColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
        if (array.hasValue(index)) {
            // Color.TRANSPARENT is 0, which is never a valid resource id, so 0 means the attribute
            // holds a literal color rather than a reference.
            val colorId = array.getResourceId(index, Color.TRANSPARENT)
            if (colorId != Color.TRANSPARENT) {
                ColorResolver.getColorStateList(colorId, context)?.let { return it }
            }
        }
        // Reached when the index is unset, holds a literal color, or the resolver yields null.
        return array.getColorStateList(index)
    }

    @JvmStatic
    fun getLuminance(color: Int) =
        (Color.red(color) * 0.299) + (Color.green(color) * 0.587) + (Color.blue(color) * 0.114)

    /**
     * Luminance runs from 0 to 255. Above 186 selects contrast_textColorLight, so white (255) maps
     * there, while pure red (about 76.2) gets contrast_textColorDark.
     */
    @JvmStatic
    fun getContrastColor(color: Int, context: Context) =
        context.getColor(if (getLuminance(color) > 186) R.color.contrast_textColorLight
        else R.color.contrast_textColorDark)

    @JvmStatic
    fun resolveThemeColor(attributeId: Int, context: Context): Int {
        /* Magenta fallback when the attribute has no color */
        val value = intArrayOf(attributeId).run {
            context.obtainStyledAttributes(this).run {
                getColor(0, -0xff01)
                .also {
                    recycle() // Don't forget to recycle the typed array
                }
            }
        }
        return value
    }
}
