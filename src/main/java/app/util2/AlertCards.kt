/*
 * Draws a tappable alert row whose background, icon, label text and tint are looked up from the
 * alert's priority, and reads the system animator duration scale. AlertCard lays out a leading
 * priority icon, up to two lines of text and a trailing chevron. The click lambda is remembered
 * per onAlertClick, so a new lambda is built only when the callback changes.
 * getAnimatorDurationMillis turns one unit of a given TimeUnit into milliseconds scaled by the
 * user's setting.
 */
package app.util2

import android.content.Context
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals
import co.zenbevo.android.lib.alerts.models.AlertModel
import java.util.concurrent.TimeUnit

@Composable
fun AlertCard(model: AlertModel, onAlertClick: () -> Unit) {
    // The 72dp minimum height keeps the row at least that tall even when the text fits on one
    // line.
    Row(
        modifier = Modifier
            .background(
                AlertPriorityColors.backgroundColor(model.priority),
                RectangleShape
            )
            .clickable(onClick = remember(onAlertClick) { { onAlertClick() } })
            .heightIn(min = 72.dp)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's content description is the priority label, so screen readers announce the
        // priority.
        Icon(
            painterResource(AlertPriorityColors.iconRes(model.priority)),
            contentDescription = stringResource(AlertPriorityColors.labelRes(model.priority)),
            modifier = Modifier
                .padding(end = 22.dp)
                .size(24.dp),
            tint = AlertPriorityColors.contentColor(model.priority),
        )
        // weight(1f) gives the text the width left after both 24dp icons and their 22dp gaps, and
        // overflow past two lines ends in an ellipsis.
        Text(
            text = remember(model.message, model.title) {
                // A blank title, whether empty or whitespace only, falls back to the message; the
                // choice is recomputed only when title or message changes.
                if (model.title.isBlank()) model.message else model.title
            },
            modifier = Modifier
                .weight(1f),
            color = AccountTextStyle.textColor(AlertPriorityColors.contentColor(model.priority)),
            style = AppThemeLocals.LocalTypography.current.material.body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // With a null content description, accessibility services skip this chevron.
        Icon(
            painterResource(R.drawable.ic_chevron_right_medium_24_rtl_enabled),
            null,
            modifier = Modifier
                .padding(start = 22.dp)
                .size(24.dp),
            tint = AlertPriorityColors.contentColor(model.priority),
        )
    }
}

fun Context.getAnimatorDurationMillis(targetUnit: TimeUnit): Long? {
    // Falls back to 1f, normal speed, when the setting is absent.
    val durationScale =
        Settings.Global.getFloat(this.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    // One targetUnit in milliseconds, times the scale, truncated. For example, SECONDS at scale
    // 0.5 gives 500. A scale of 0, with animations off, gives 0, which takeUnless turns into null.
    return (TimeUnit.MILLISECONDS.convert(1L, targetUnit) * durationScale).toLong().takeUnless { it <= 0 }
}
