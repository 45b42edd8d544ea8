/*
 * Resolves colors from optional hex strings, CompositeColor values and color resources, for both
 * views and Compose. Strings go through parseColorOrNull. When one is missing or unparsable, the
 * code falls back to a resource picked by a boolean, and in some paths passes it through
 * ThemeColors.getContrastColor. The ColorStateList builders pair a disabled color with an enabled
 * one, and the composable helpers wrap results in remember, keyed on their input.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.theme3.AppThemeLocals
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import co.zenbevo.android.lib.ui.color.CompositeColor

object ThemeColors2 {
    /**
     * color1 wins whenever it parses; otherwise color2 is used, or the useAccent resource if
     * color2 also fails, and that color is turned into its contrast color.
     */
    fun resolveColorWithFallback(context: Context, color1: String?, color2: String?): Int {
        if (color1 != null) {
            val parsedColor = parseColorOrNull(color1)
            if (parsedColor != null) {
                return parsedColor
            }
        }
        val contrast = ThemeColors.getContrastColor(resolveColorOrDefault(context, color2, true), context)
        return contrast
    }

    fun createColorStateList(
        context: Context,
        color: Int?
    ): ColorStateList {
        // A negative attribute matches when the state is absent, and the empty set matches
        // anything, so the disabled row must stay first or it would never be chosen.
        val array = arrayOf(intArrayOf(-android.R.attr.state_enabled), IntArray(0))
        val intArray = intArrayOf(
            context.getColor(2131100684), // disabled color
            color ?: context.getColor(2131100572) // enabled color
        )
        return ColorStateList(array, intArray)
    }

    fun resolveColorInt(
        context: Context,
        compositeColor: CompositeColor.Colors?,
        isPrimary: Boolean
    ): Int {
        val resolvedColor: Int
        if (compositeColor != null) {
            resolvedColor = compositeColor.resolveColor(context)
        } else {
            // With no composite color, isPrimary picks between the same two resources that
            // resolveColorOrDefault picks with useAccent.
            val colorResId = if (isPrimary) {
                2131100683 // fallback
            } else {
                if (isPrimary) throw NoWhenBranchMatchedException()
                2131099823 // fallback
            }
            resolvedColor = context.getColor(colorResId)
        }
        return resolvedColor
    }

    fun resolveColorOrDefault(
        context: Context,
        hexColor: String?,
        useAccent: Boolean
    ): Int {
        if (hexColor != null) {
            val parsedColor = parseColorOrNull(hexColor)
            if (parsedColor != null) {
                return parsedColor
            }
        }
        val resId = if (useAccent) {
            2131100683 // fallback
        } else {
            if (useAccent) throw NoWhenBranchMatchedException()
            2131099823 // fallback
        }
        return context.getColor(resId)
    }

    @Composable
    fun rememberParsedColorState(
        hexColor: String
    ): ComposeColor? {
        // Keyed on hexColor, so each distinct string is parsed once; an unparsable one stays
        // remembered as null.
        return remember(hexColor) {
            parseColorOrNull(hexColor)?.let { ComposeColor(it) }
        }
    }

    fun createAltColorStateList(
        context: Context,
        lightColor: Int?
    ): ColorStateList {
        // Same two-row layout as createColorStateList, with its own resource pair.
        val array = arrayOf(intArrayOf(-android.R.attr.state_enabled), IntArray(0))
        val intArray = intArrayOf(
            context.getColor(2131100488), // disabled color
            lightColor ?: context.getColor(2131100517) // enabled color
        )
        return ColorStateList(array, intArray)
    }

    @Composable
    fun rememberCompositeColor(
        colors: CompositeColor.Colors
    ): ComposeColor {
        // The context is read outside remember because composition locals need a composable scope;
        // the color is recomputed only when colors changes.
        val context = LocalContext.current
        return remember(colors) {
            ComposeColor(colors.resolveColor(context))
        }
    }

    @Composable
    fun rememberColorFromString(
        hexColor: String?
    ): ComposeColor {
        val parsedState = hexColor?.let { rememberParsedColorState(it) }
        // Null or unparsable input falls back to the theme's tertiary color.
        return parsedState ?: AppThemeLocals.LocalColors.current.tertiary
    }

    fun parseColorOrNull(hexColor: String): Int? {
        return try {
            // Unrecognised strings raise IllegalArgumentException, which becomes null so that
            // callers can fall back.
            Color.parseColor(hexColor)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun withAlphaFactor(
        color: Int,
        context: Context
    ): Int {
        // Alpha is the resource float times 255, truncated: a value of 0.5 gives 127.
        val alpha = (ResourcesCompat.getFloat(context.getResources(), 2131165280) * 255).toInt()
        return ColorUtils.setAlphaComponent(color, alpha)
    }

    @Composable
    fun rememberColorFromInt(
        colorInt: Int
    ): ComposeColor {
        return remember(colorInt) {
            ComposeColor(colorInt)
        }
    }

    @Composable
    fun rememberColorWithFallback(
        hexColor: String?,
        fallbackColor: String?
    ): ComposeColor {
        val parsedState = hexColor?.let { rememberParsedColorState(it) }
        var resultColor = parsedState
        // Only the parsed color is remembered; the contrast fallback is recomputed on every
        // recomposition.
        if (resultColor == null) {
            val context = LocalContext.current
            val colorInt = ThemeColors.getContrastColor(resolveColorOrDefault(context, fallbackColor, true), context)
            resultColor = ComposeColor(colorInt)
        }
        return resultColor
    }

    fun createDefaultColorStateList(
        context: Context,
        color: Int?
    ): ColorStateList {
        // Builds the same list as createColorStateList and createPrimaryColorStateList.
        val array = arrayOf(intArrayOf(-android.R.attr.state_enabled), IntArray(0))
        val intArray = intArrayOf(
            context.getColor(2131100684), // disabled color
            color ?: context.getColor(2131100572) // enabled color
        )
        return ColorStateList(array, intArray)
    }

    fun createPrimaryColorStateList(
        context: Context,
        color: Int?
    ): ColorStateList {
        val array = arrayOf(intArrayOf(-android.R.attr.state_enabled), IntArray(0))
        val intArray = intArrayOf(
            context.getColor(2131100684), // disabled color
            color ?: context.getColor(2131100572) // enabled color
        )
        return ColorStateList(array, intArray)
    }
}
