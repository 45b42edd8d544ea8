/*
 * Shared Compose pieces for the filter sheet, plus a number formatter. ConfirmDialog reads the
 * filter list, the selected mode and a show flag from FilterViewModel's LiveData. It renders one
 * IconToggleRow per filter, an optional two-choice mode row, then Cancel and Apply buttons that
 * only forward to the caller's callbacks. A row toggle goes back into the view model, whose
 * updated LiveData recomposes the dialog with new checked states. formatRounded is independent of
 * the UI and turns a Float into a one-decimal string.
 */
@file:JvmName("ComposeComponents")

package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Divider
import app.alerts.ui.ChoiceButtons.ChoiceButtonRow
import app.alerts.ui.rememberColorsWithDefaults
import app.alerts.ui.settingsSwitchColors as rememberSliderColors
import app.alerts.ui.rememberTonalColors
import app.filter.FilterViewModel
import app.dispatch.LambdaDispatcher
import app.theme3.AppThemeLocals.LocalColors as LocalAppColors
import app.theme3.AppThemeLocals.LocalTypography as LocalAppTypography
import filters.FirstFilterMode
import filters.SecondFilterMode
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

/**
 * The whole row is the touch target: a tap anywhere calls onCheckedChange with the inverse of
 * checked, while the Switch reports its own new value through the same callback; the row holds no
 * state, so the caller must feed the result back into checked for anything to change.
 */
@Composable
fun IconToggleRow(
    modifier: Modifier = Modifier,
    icon: Painter,
    label: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4))
            .clickable { onCheckedChange(!checked) },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description, accessibility services skip the icon, and the Text
        // label carries the meaning.
        Icon(
            modifier = Modifier.alpha(1f),
            painter = icon,
            contentDescription = null,
            tint = LocalAppColors.current.material.secondary,
        )
        // Weight 1 gives the label all width left after the icon and Switch, pushing the Switch to
        // the end.
        Text(
            modifier = Modifier.weight(1f, fill = true).alpha(1f),
            text = label,
            color = AccountTextStyle.resolveTextColor(LocalAppColors.current.material.onSurface),
            style = LocalAppTypography.current.base.body
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = rememberSliderColors()
        )
    }
}

@Composable
fun ConfirmDialog(
    viewModel: FilterViewModel,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // These initial values cover the time before LiveData first emits: no filters, no mode
    // selected, and the mode row hidden.
    val availableFilters by viewModel.items.observeAsState(listOf())
    val filterMode by viewModel.selections.observeAsState(null)
    val showFilterMode by viewModel.loadState.observeAsState(false)
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.filter_choices),
            color = AccountTextStyle.resolveTextColor(LocalAppColors.current.material.onSurface),
            style = LocalAppTypography.current.label
        )
        Column(Modifier.wrapContentHeight().fillMaxWidth()) {
            availableFilters.forEach { filter ->
                val icon = AlertPriorityIcons.painter(filter.icon)
                // Remembered per view model and filter so each recomposition hands IconToggleRow
                // the same lambda; the Boolean is ignored and toggleFilter flips the filter, so a
                // row tap and a Switch change behave the same.
                val onCheckedChange = remember(viewModel, filter) { { _: Boolean -> viewModel.toggleFilter(filter) } }
                IconToggleRow(
                    icon = icon,
                    label = filter.name,
                    checked = filter.enabled,
                    onCheckedChange = onCheckedChange
                )
            }
        }

        // With no filters the list column is empty, so this spacer keeps a gap below the title.
        if (availableFilters.isEmpty()) {
            Spacer(Modifier.height(8.dp))
        }
        if (showFilterMode) {
            // FirstFilterMode checks the first (and) button and SecondFilterMode the second (or);
            // null or any other value leaves neither checked.
            val checkedIndex = when (filterMode) {
                FirstFilterMode -> 0
                SecondFilterMode -> 1
                else -> null
            }
            ChoiceButtonRow(
                checkedIndex = checkedIndex,
                label0 = stringResource(R.string.filter_mode_and),
                label1 = stringResource(R.string.filter_mode_or),
                onFilterModeChange = remember(viewModel) { LambdaDispatcher(2, viewModel) }
            )
        }
        Divider(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.padding(top = 16.dp)
        ) {
            TextButton(
                onClick = onCancelClick,
                modifier = Modifier.weight(1f, fill = true),
                border = BorderStroke(1.dp, LocalAppColors.current.material.onSurface.copy(alpha = ButtonDefaults.OutlinedBorderOpacity)),
                colors = rememberColorsWithDefaults(),
                content = { Text(stringResource(id = R.string.cancel)) }
            )
            // Elevation is zero in both states, so the tonal Apply button stays flat beside the
            // outlined Cancel button.
            Button(
                onClick = onConfirmClick,
                modifier = Modifier.weight(1f, fill = true),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp
                ),
                colors = rememberTonalColors(),
                content = { Text(stringResource(id = R.string.apply)) }
            )
        }
    }
}

/**
 * Rounds half up to one decimal: scale by 10, floor, add one when the dropped fraction is at least
 * 0.5, then divide back. For example, 2.25f gives 22.5, floor 22, fraction 0.5, so 23 and "2.3";
 * -2.25f gives -22.5, floor -23, fraction 0.5, so -22 and "-2.2", because ties move toward
 * positive infinity.
 */
fun Float.formatRounded(): String {
    // NaN and infinities are split off first because toInt gives 0 for NaN and clamps infinities
    // to the Int bounds.
    return if (!this.isNaN() && !isInfinite()) {
        val decimalPlaces1 = max(1, 0)
        val multiplier = 10F.pow(decimalPlaces1)
        val valToRound = this * multiplier

        // Round the number
        val rounded = if (valToRound - floor(valToRound) >= 0.5f) floor(valToRound).toInt() + 1 else floor(valToRound).toInt()
        // An Int divided by a Float is a Float, so 23 / 10f keeps its decimal part as 2.3f.
        val remove = rounded / multiplier

        // decimalPlaces1 is 1, so the Float's own toString is returned, such as "2.3", or "5.0"
        // for a whole number.
        if (decimalPlaces1 > 0) remove.toString() else remove.toInt().toString()
    } else if (isNaN()) "NaN" else if (this < 0) "-Infinity" else "Infinity"
}
