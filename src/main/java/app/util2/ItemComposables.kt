/*
 * Renders a horizontal date picker: DateSelector draws a caption row, then one ItemRow tile per
 * DatePickerItem followed by an arrow button. ItemRow colours each tile from the item's selected
 * flag and dims it without a click handler when the item is disabled. Clicking a tile hands that
 * item to onStartDateSelected, and clicking the arrow hands the whole view state to onSelectDate,
 * so the caller owns all selection state. formatScope stands apart and only turns a width code and
 * a value into a bracketed label.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.DatePickerItem
import app.billing.DatePickerViewState
import app.theme3.AppThemeLocals

object ItemComposables {
    @JvmStatic
    @Composable
    fun ItemRow(item: DatePickerItem, onClick: () -> Unit) {
        // Selected tiles use the secondary colour and others use tertiaryVariant; the text colour
        // below follows the same choice, so each background gets its matching "on" colour.
        val backgroundColor =
            if (item.selected) AppThemeLocals.LocalColors.current.material.secondary
            else AppThemeLocals.LocalColors.current.tertiaryVariant

        // Clip comes before background so the fill and the later click ripple stay inside the
        // rounded corners.
        val baseModifier = Modifier.clip(RoundedCornerShape(8.dp)).background(backgroundColor)

        // A disabled item gets no click handler and is drawn at half opacity, so tapping it does
        // nothing.
        val modifier = if (item.enabled) baseModifier.clickable(onClick = onClick) else baseModifier.alpha(0.5f)

        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            val textColor = AccountTextStyle.resolveTextColor(
                if (item.selected) AppThemeLocals.LocalColors.current.material.onSecondary
                else AppThemeLocals.LocalColors.current.onTertiaryVariant
            )
            // Month and day share the semibold style while the date number uses bold, which makes
            // the middle line stand out.
            val dateStyle = AppThemeLocals.LocalTypography.current.h4SemiBold
            val dayStyle = AppThemeLocals.LocalTypography.current.h4Bold
            Text(
                item.month,
                modifier = Modifier.padding(horizontal = 8.dp).padding(top = 4.dp),
                color = textColor,
                style = dateStyle
            )
            Text(item.date, modifier = Modifier.padding(horizontal = 8.dp), color = textColor, style = dayStyle)
            // Padding goes on the top of the first line and the bottom of the last line only, so
            // the three lines sit tight together. This line is also dimmed to 0.6, and inside a
            // disabled tile that stacks with the tile's 0.5 to give about 0.3.
            Text(
                item.day,
                modifier = Modifier.padding(horizontal = 8.dp).padding(bottom = 4.dp).alpha(0.6f),
                color = textColor,
                style = dateStyle
            )
        }
    }

    @JvmStatic
    @Composable
    fun DateSelector(
        viewState: DatePickerViewState,
        onStartDateSelected: (DatePickerItem?) -> Unit,
        onSelectDate: (DatePickerViewState?) -> Unit
    ) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth()) {
            Row {
                val selectDateLabel = stringResource(R.string.dotw_date_select_date_label)

                Text(
                    text = selectDateLabel,
                    color = AccountTextStyle.resolveTextColor(AppThemeLocals.LocalColors.current.material.onSurface),
                    style = AppThemeLocals.LocalTypography.current.material.caption
                )

                // The weighted spacer takes all leftover width and pushes the error text to the
                // right edge.
                Spacer(Modifier.weight(1f))

                // any is false for an empty list, so the error also shows when there are no items
                // at all.
                if (!viewState.items.any { it.selected }) {
                    val noDateSelected = stringResource(R.string.dotw_date_pick_date_error_message)

                    Text(
                        text = noDateSelected,
                        color = AccountTextStyle.resolveTextColor(AppThemeLocals.LocalColors.current.material.error),
                        style = AppThemeLocals.LocalTypography.current.material.caption
                    )
                }
            }

            // SpaceBetween spreads the tiles and the arrow across the full width, with the arrow
            // last.
            Row(
                Modifier.padding(top = 12.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each tile reports only its own item; the tile that appears selected changes only
                // when the caller supplies a new viewState.
                viewState.items.forEach { item ->
                    ItemRow(item) { onStartDateSelected(item) }
                }

                // The arrow fires whether or not any item is selected. Clipping to a circle before
                // clickable keeps the ripple round.
                val modifier1 = Modifier.clip(CircleShape).clickable { onSelectDate(viewState) }
                Box(modifier1) {
                    Icon(
                        painterResource(R.drawable.ic_arrow_right_24),
                        contentDescription = null,
                        modifier = Modifier.padding(8.dp),
                        tint = AppThemeLocals.LocalColors.current.material.secondary
                    )
                }
            }
        }
    }

    /**
     * Width must match one of the three codes exactly, so for example 0x41 falls through to the
     * UNIVERSAL label.
     */
    @JvmStatic
    fun formatScope(width: Int, value: Int): String {
        return when (width) {
            0x40 -> "[APPLICATION ${value}]"
            0x80 -> "[CONTEXT ${value}]"
            0xC0 -> "[PRIVATE ${value}]"
            else -> "[UNIVERSAL ${value}]"
        }
    }
}
