/*
 * Compose UI that lays out quick actions as a wrapping grid of tiles, each an icon in a 48dp box
 * above a centred label. Colour and aspect ratio follow the action's enabled flag and the theme.
 * The box and the label both fire the same onClick.
 */
package app.alerts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals.LocalColors as LocalTheme3Colors
import app.theme3.LocalTicketlessType as LocalTypeScale
import app.widgets.alertPriority
import app.widgets.aspectRatio
import app.widgets.iconBackgroundColor
import app.util2.AccountTextStyle.textColor as labelColor
import quickaction.QuickAction

/**
 * Five or more actions give rows of three, otherwise four; six actions make two rows of three.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuickActionRow(modifier: Modifier, quickActions: List<QuickAction>) {
    // Arrange actions based on count
    FlowRow(
        modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        maxItemsInEachRow = if (quickActions.size > 4) 3 else 4,
        verticalArrangement = Arrangement.spacedBy(32.dp)
    ) {
        // Weight 1 makes the tiles in a row share its width evenly.
        quickActions.map { quickAction ->
            QuickActionItem(
                Modifier
                    .weight(1F),
                quickAction = quickAction,
            )
        }
    }
}

@Composable
fun QuickActionItem(
    modifier: Modifier,
    quickAction: QuickAction,
) {
    // Enabled uses the primary colour, disabled the tertiary; this colour also tints the icon,
    // ripple, background and label.
    val color =
        when (quickAction.enabled) {
            true -> LocalTheme3Colors.current.material.primary
            false -> LocalTheme3Colors.current.tertiary
        }

    // Remembered across recompositions and shared by the box and the label, so both clickables
    // report to one source.
    val interaction = remember {
        MutableInteractionSource()
    }

    // Disabled tiles take their ratio from a resource chosen by whether the theme is light.
    val iconAspectRatio =
        when (quickAction.enabled) {
            true -> 1F
            false ->
                when (LocalTheme3Colors.current.material.isLight) {
                    false -> 2131165266
                    true -> 2131165267
                }.aspectRatio()
        }

    Column(
        modifier = modifier
            .alertPriority(ratio = iconAspectRatio),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping bounds the ripple to the small shape; clicks are ignored while the action is
        // disabled.
        Box(
            Modifier
                .size(48.dp)
                .background(iconBackgroundColor(color), MaterialTheme.shapes.small)
                .clip(MaterialTheme.shapes.small)
                .clickable(
                    interactionSource = interaction,
                    indication = ripple(bounded = true, color = color),
                    enabled = quickAction.enabled,
                    onClick = quickAction.onClick
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(quickAction.icon),
                contentDescription = quickAction.title,
                modifier = Modifier
                    .size(24.dp),
                tint = color,
            )
        }

        // The label is clickable with no indication of its own, so tapping the text runs the
        // action without a second ripple.
        Text(
            text = quickAction.title,
            modifier = Modifier
                .clickable(
                    interactionSource = interaction,
                    indication = null,
                    enabled = quickAction.enabled,
                    onClick = quickAction.onClick
                ),
            color = labelColor(color),
            textAlign = TextAlign.Center,
            style = LocalTypeScale.current.label,
        )
    }
}
