package app.util2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.R
import app.preferences.UserPreferencesConverter
import app.store.SharedPrefsStore
import app.alerts.di.IconManager
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.trips.models.PassengerTripIconModel
import co.zenbevo.android.lib.ui.color.CompositeColor

/**
 * In day mode, pure white is swapped for colorLegacyGray. A null model, or a colour that doesn't
 * parse, gets icon_color_fallback.
 */
fun getIconColor(iconModel: IconModel?, context: Context): Int {
    return iconModel?.getIconColors()?.resolveColor(context)?.let {
        if (!AccessibilityChecker.isNightModeActive2(context) && it == Color.WHITE) context.getColor(
            R.color.colorLegacyGray
        ) else it
    }
        ?: context.getColor(R.color.icon_color_fallback)
}


/**
 * Returns null when the primary colour doesn't parse. An unparseable secondary colour only drops
 * the secondary.
 */
fun IconModel.getIconColors(): CompositeColor.Colors? {
    return color.parseColorOrNull()?.toInt()?.let {
        CompositeColor.Colors(
            it,
            secondaryColor?.parseColorOrNull()?.toInt()
        )
    }
}

fun getIconDrawable(
    iconModel: IconModel?,
    context: Context,
    iconManager: IconManager,
    defaultIconId: Int
): Drawable? {

    // The manager returns a factory for the named drawable. If there is no name, no factory or no
    // drawable, the default id is loaded.
    iconModel?.iconName
        ?.let(iconManager::drawableFor)
        ?.invoke(context)
        ?.let { return it }

    return IconResolver.loadDrawable(defaultIconId, context)
}

fun PassengerTripIconModel.getIconColors(): CompositeColor.Colors? {
    return color
        ?.let {
            it.parseColorOrNull()
                ?.toInt()
                ?.let { colorInt ->
                    CompositeColor.Colors(
                        colorInt,
                        secondaryColor?.parseColorOrNull()?.toInt()
                    )
                }
        }
}

/**
 * An explicit tint colour always wins. Null is returned only when there is no parseable tint and
 * the manager reports the icon as coloured.
 */
fun IconModel?.getIconTint(context: Context, iconManager: IconManager): Int? {
    if (this != null) {
        this.tintColor
            ?.let {
                it.parseColorOrNull()
                    ?.toInt()
                    ?.let { tint ->
                        CompositeColor.Colors(
                            tint,
                            this.secondaryTintColor?.parseColorOrNull()?.toInt()
                        )
                    }
            }?.let { return it.resolveColor(context) }
    }
    // Icons that are not known to carry their own colours get the default icon colour as tint
    val isColoredIcon = this?.iconName?.let(iconManager::isColoredIcon)
    // A null model or name makes isColoredIcon null, which counts as not coloured.
    return if (isColoredIcon != true) resolveIconTint(getIconColor(this, context), context) else null
}


const val USER_PREFERENCES = "USER_PREFERENCES"

/**
 * A missing key gives an empty list.
 */
fun SharedPrefsStore.getUserPreferences(): List<UserPreference> {
    return get(USER_PREFERENCES, UserPreferencesConverter.LIST)?.let { it as List<UserPreference> } ?: emptyList()
}

fun SharedPrefsStore.setUserPreferences(value: List<UserPreference>) {
    put(USER_PREFERENCES, value, UserPreferencesConverter.LIST)
}

/** The icon helpers above as static calls, under the names their callers use. */
object IconColors {
    @JvmStatic
    fun getIconColor(iconModel: IconModel?, context: Context): Int = app.util2.getIconColor(iconModel, context)

    @JvmStatic
    fun getIconColors(iconModel: IconModel): CompositeColor.Colors? = iconModel.getIconColors()

    @JvmStatic
    fun colorOf(iconModel: IconModel): CompositeColor.Colors? = iconModel.getIconColors()

    @JvmStatic
    fun compositeColor(iconModel: IconModel): CompositeColor.Colors? = iconModel.getIconColors()

    @JvmStatic
    fun getIconDrawable(iconModel: IconModel?, context: Context, iconManager: IconManager, defaultIconId: Int): Drawable? =
        app.util2.getIconDrawable(iconModel, context, iconManager, defaultIconId)

    @JvmStatic
    fun getIconTint(iconModel: IconModel?, context: Context, iconManager: IconManager): Int? = iconModel.getIconTint(context, iconManager)

    @JvmStatic
    fun getUserPreferences(store: SharedPrefsStore): List<UserPreference> = store.getUserPreferences()
}
