package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import co.zenbevo.android.lib.models_common.duration.DurationModel
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max

/**
 * Tints the icon of [button]. A stateful [tintList] is resolved against the
 * combined drawable states of [layout] and [button].
 */
fun applyIconTint(
    layout: TextInputLayout,
    button: CheckableImageButton,
    tintList: ColorStateList?,
    tintMode: PorterDuff.Mode?,
) {
    var drawable = button.drawable
    if (drawable != null) {
        // mutate keeps the tint from spreading to other drawables that share the same constant
        // state.
        drawable = drawable.mutate()
        if (tintList != null && tintList.isStateful) {
            // The colour is resolved once from the merged states of layout and button and applied
            // as a single colour. Later state changes have no effect until this runs again.
            val mergedState = layout.drawableState + button.drawableState
            drawable.setTintList(ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.defaultColor)))
        } else {
            drawable.setTintList(tintList)
        }
        if (tintMode != null) {
            drawable.setTintMode(tintMode)
        }
    }
    // The image is reset only when mutate returned a new instance.
    if (button.drawable !== drawable) {
        button.setImageDrawable(drawable)
    }
}

/**
 * Maps a scale type attribute value to an [ImageView.ScaleType].
 */
fun scaleTypeFor(value: Int): ImageView.ScaleType = when (value) {
    0 -> ImageView.ScaleType.FIT_XY
    1 -> ImageView.ScaleType.FIT_START
    2 -> ImageView.ScaleType.FIT_CENTER
    3 -> ImageView.ScaleType.FIT_END
    5 -> ImageView.ScaleType.CENTER_CROP
    6 -> ImageView.ScaleType.CENTER_INSIDE
    else -> ImageView.ScaleType.CENTER
}

fun ZonedDateTime.formatWithPattern(pattern: String): String {
    // Formats in the device's zone, not this value's zone, so the wall time shown can differ from
    // the stored one.
    return DateTimeFormatter.ofPattern(pattern, Locale.getDefault())
        .withZone(ZoneId.systemDefault())
        .format(this)
}

fun ZonedDateTime.formatShortTime(style: FormatStyle = FormatStyle.SHORT): String {
    return DateTimeFormatter.ofLocalizedTime(style)
        .withZone(ZoneId.systemDefault())
        .format(this)
}

fun Context.formatDurationBetween(startDate: ZonedDateTime, endDate: ZonedDateTime): String {
    // Months come off first, then days and hours are taken from what remains. From Jan 1 10:00 to
    // Feb 3 12:40 this gives 1 month, 2 days, 2 hours and 40 minutes.
    val months = ChronoUnit.MONTHS.between(startDate, endDate);
    var remaining = endDate.minusMonths(months)
    val days = ChronoUnit.DAYS.between(startDate, remaining)
    remaining = remaining.minusDays(days)
    val hours = ChronoUnit.HOURS.between(startDate, remaining)
    remaining = remaining.minusHours(hours)
    // Rounds seconds to the nearest minute, so 89 s gives 1 and 90 s gives 2. An end before the
    // start gives 0 instead of a negative value.
    val minutes = max(0L, (ChronoUnit.SECONDS.between(startDate, remaining) + 30) / 60)

    return StringBuilder().apply {
        if (months > 0) {
            append(resources.getQuantityString(R.plurals.duration_months, months.toInt(), months.toInt()))
            append(" ")
        }
        // Once a larger unit has been written, smaller units follow even at zero, as in "1 month 0
        // days 0 hours 5 min". Minutes are always written.
        if (isNotEmpty() || days > 0) {
            append(getString(R.string.duration_day).format(days))
            append(" ")
        }
        if (isNotEmpty() || hours > 0) {
            append(getString(R.string.duration_hour).format(hours))
            append(" ")
        }
        append(getString(R.string.duration_minute).format(minutes))
    }.toString()
}

fun ZonedDateTime.isToday(): Boolean {
    // "Today" is judged in this value's own zone, not the device zone.
    return toLocalDate() == LocalDate.now(zone)
}

fun ZonedDateTime.isTomorrow(): Boolean {
    return toLocalDate() == LocalDate.now(zone).plusDays(1)
}

/**
 * Applies a stateful tint color to the icon of the given [CheckableImageButton],
 * resolved against the combined drawable states of [layout] and [button].
 *
 * @param layout The [com.google.android.material.textfield.TextInputLayout] holding the button.
 * @param button The [CheckableImageButton] to tint with the specified color.
 * @param color The tint color to apply to the button.
 */
fun applyStatefulTint(
    layout: TextInputLayout,
    button: CheckableImageButton,
    color: ColorStateList?,
) {
    val drawable = button.drawable
    // Leaves the icon untouched when there is no drawable or the colour is null or not stateful.
    if (button.drawable != null && color != null && color.isStateful) {
        val mergedState = layout.drawableState + button.drawableState
        val selectedColor = color.getColorForState(mergedState, color.defaultColor)

        val mutated = drawable.mutate()
        mutated.setTintList(ColorStateList.valueOf(selectedColor))
        button.setImageDrawable(mutated)
    }
}

/**
 * Updates the focusable, clickable, pressable and long-clickable state of this
 * button, together with its importance for accessibility.
 */
fun updateClickableState(
    button: CheckableImageButton,
    listener: View.OnLongClickListener?
) {
    val click = button.hasOnClickListeners()
    val hasLongPressListener = listener != null
    // The button is focusable if it has either kind of listener, and its accessibility importance
    // follows that.
    val focusable = click || hasLongPressListener
    // Ensure the button can become focusable, clickable/pressable, and/or long pressable
    button.isFocusable = focusable
    button.isClickable = click
    button.setPressable(click)
    button.isLongClickable = hasLongPressListener
    button.setImportantForAccessibility(
        if (!focusable) View.IMPORTANT_FOR_ACCESSIBILITY_NO
        else View.IMPORTANT_FOR_ACCESSIBILITY_YES
    )
}

/**
 * Generates a duration label for this duration model using the plurals
 * string matching its unit and value.
 *
 * @param context The context used to resolve the plurals string.
 * @return The label for the value and unit.
 */
fun DurationModel.formatDurationModel(context: Context): String {
    val resources = context.resources
    // Chosen by the position of the unit in its enum
    val stringResId = when (unit.ordinal) {
        0 -> R.plurals.time_duration_seconds
        1 -> R.plurals.time_duration_minutes
        2 -> R.plurals.time_duration_hours
        3 -> R.plurals.time_duration_days
        4 -> R.plurals.time_duration_weeks
        5 -> R.plurals.time_duration_months
        6 -> R.plurals.time_duration_years
        else -> throw NoWhenBranchMatchedException()
    }
    // value is used both to pick the plural form and as the format argument.
    return resources.getQuantityString(stringResId, value, value)
}

/** The helpers above as static calls, under the names their callers use. */
object UiTimeUtils {
    @JvmStatic
    fun formatDurationModel(model: DurationModel, context: Context): String = model.formatDurationModel(context)

    @JvmStatic
    fun isToday(time: ZonedDateTime): Boolean = time.isToday()

    @JvmStatic
    fun isTomorrow(time: ZonedDateTime): Boolean = time.isTomorrow()
}
