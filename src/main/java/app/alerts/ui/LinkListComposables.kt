/*
 * Draws a vertical list of custom link buttons and exposes two boolean preference streams.
 * LinkList spaces the items 8 dp apart and renders each one through LinkItem. Every button passes
 * its own item to the single shared click callback, so one handler serves the whole list. The two
 * preference extensions cast the receiver to the concrete preferences manager type and observe a
 * boolean key that defaults to false.
 */
@file:JvmName("LinkListComposables")

package app.alerts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.util2.AccountTextStyle.resolveColor
import app.compose.ui.CustomLinkItem
import app.preferences.Preferences
import app.theme3.AppThemeLocals
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import io.reactivex.rxjava3.core.Observable

@Composable
fun LinkItem(
    modifier: Modifier = Modifier,
    item: CustomLinkItem,
    onClick: (CustomLinkItem) -> Unit
) {
    val theme = AppThemeLocals.LocalColors.current
    // The colour comes from the theme composition local, so the button is recoloured when the
    // theme changes.
    val containerColor = resolveColor(theme.linkBackground)
    // The background and the clip use the same 4 dp corner shape, so the press ripple and the
    // content stay inside the painted rounded area.
    TextButton(
        onClick = { onClick(item) },
        modifier = modifier
            .background(containerColor, RoundedCornerShape(4.dp))
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(4.dp)),
        contentPadding = PaddingValues(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
    ) {
        Text(text = item.label)
    }
}

@Composable
fun LinkList(items: List<CustomLinkItem>, onCustomLinkClick: (CustomLinkItem) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // There are no keys, so items are matched to composables by position and an empty list
        // draws an empty column.
        items.forEach {
            LinkItem(item = it, onClick = onCustomLinkClick)
        }
    }
}

/**
 * Works only when this is a ZenbeVoPreferencesManager; any other Preferences throws ClassCastException.
 * Emits false while unset and skips repeated equal values.
 */
fun Preferences.observeAccessibilityMode(): Observable<Boolean> =
    (this as ZenbeVoPreferencesManager).observePreference("accessibility_mode", false)

/**
 * This follows the same cast rule and defaults as the accessibility stream; only the key differs.
 */
fun Preferences.observeHybridDistanceUnits(): Observable<Boolean> =
    (this as ZenbeVoPreferencesManager).observePreference("hybrid_distance_units", false)
