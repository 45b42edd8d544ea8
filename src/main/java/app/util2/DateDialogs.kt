/*
 * Holds two unrelated pieces. One is a Compose confirmation dialog that wraps
 * ConfirmationDialogContent in a padded card using the theme's container color. The other turns a
 * date skeleton into the locale's best pattern, memoising it in a map the caller owns, then hands
 * the instant, pattern, locale and that same map to DatePatternFormatter.formatWithPattern.
 */
package app.util2

import android.text.format.DateFormat
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialogs.ConfirmationState
import app.theme3.AppThemeLocals
import java.time.ZoneId
import java.util.LinkedHashMap
import java.util.Locale

object DateDialogs {
    @Composable
    fun ConfirmationDialog(
        state: ConfirmationState,
        onInitialPositiveClick: () -> Unit,
        onInitialNegativeClick: () -> Unit,
        onConfirmPositiveClick: () -> Unit,
        onConfirmNegativeClick: () -> Unit
    ) {
        Box(modifier = Modifier.padding(8.dp)) {
            val containerColor = AppThemeLocals.localColors.current.material.l()

            AlertCard(
                shape = MaterialTheme.shapes.small,
                backgroundColor = containerColor
            ) {
                // Both negative callbacks go before the positive ones here, unlike this function's
                // own parameter order; keep this in step with ConfirmationDialogContent's
                // parameters.
                ConfirmationDialogContent(
                    state,
                    onInitialNegativeClick,
                    onConfirmNegativeClick,
                    onInitialPositiveClick,
                    onConfirmPositiveClick
                )
            }
        }
    }

    fun formatLocalizedDate(
        instant: Long,
        pattern: String,
        locale: Locale,
        cache: LinkedHashMap<String, Any>
    ): String {
        // Key example: skeleton "yMMMd" with en-US gives "S:yMMMden-US"; a hit skips the platform
        // lookup, and nothing here removes entries from the map.
        val cacheKey = "S:" + pattern + locale.toLanguageTag()
        var cachedOrFormatted: Any? = cache.get(cacheKey)
        if (cachedOrFormatted == null) {
            cachedOrFormatted = DateFormat.getBestDateTimePattern(locale, pattern)
            cache.put(cacheKey, cachedOrFormatted)
        }
        val formattedPattern = cachedOrFormatted.toString()
        val utcZone: ZoneId = H0.d_2.d
        return DatePatternFormatter.formatWithPattern(instant, formattedPattern, locale, cache)
    }
}
