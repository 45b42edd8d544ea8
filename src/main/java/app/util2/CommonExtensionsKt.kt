/*
 * Registers a back callback, bound to a lifecycle when an owner is given, and picks a weekday's
 * full name for a locale.
 */
package app.util2

import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import c3.BackCallback
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

fun OnBackPressedDispatcher.addBackPressedCallback(
    lifecycleOwner: LifecycleOwner? = null,
    isEnabled: Boolean = true,
    onBackPressed: ((BackCallback) -> Unit)?,
): BackCallback =
    BackCallback(isEnabled, onBackPressed).also {
        // With an owner, the dispatcher ties the callback to that lifecycle; without one, it stays
        // registered until removed.
        if (lifecycleOwner != null) addCallback(lifecycleOwner, it) else addCallback(it)
    }

fun DayOfWeek.getDayName(locale: Locale): String {
    val displayName = this.getDisplayName(TextStyle.FULL_STANDALONE, locale)
    // If the standalone name is only digits (or empty), the format-style FULL name is used
    // instead.
    return if (displayName.all { it.isDigit() })
        this.getDisplayName(TextStyle.FULL, locale)
    else
        displayName
}
