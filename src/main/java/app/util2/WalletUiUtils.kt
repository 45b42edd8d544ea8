package app.util2

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.google.android.material.tabs.TabLayout
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/** dateTime in the device's zone, formatted with pattern (e.g. "d MMM") in the default locale. */
fun formatDateShort(pattern: String, dateTime: ZonedDateTime): String =
    DateTimeFormatter.ofPattern(pattern, Locale.getDefault())
        .withZone(ZoneId.systemDefault())
        .format(dateTime)

/** The short localized time of dateTime in the device's zone. */
fun formatShortTime(dateTime: ZonedDateTime): String = dateTime.formatShortTime(FormatStyle.SHORT)

/** Enables or disables every tab of the layout. */
fun TabLayout.setTabsEnabled(enabled: Boolean) {
    for (index in 0 until tabCount) {
        getTabAt(index)?.setTabEnabled(enabled)
    }
}

/** A disabled tab's view takes no clicks, so the tab can't be selected by the user. */
fun TabLayout.Tab.setTabEnabled(enabled: Boolean) {
    view.isEnabled = enabled
}

/** text whole in the colour colorRes and the size textSizePx (pixels). */
fun toSizedSpannable(text: CharSequence, context: Context, colorRes: Int, textSizePx: Float): CharSequence =
    SpannableString(text).apply {
        setSpan(AbsoluteSizeSpan(textSizePx.toInt(), false), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(context.getColor(colorRes)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
