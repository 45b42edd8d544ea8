/*
 * Lays out a vertical column of icon-and-text buttons for saved items, plans and filters, and
 * supplies index checks that throw IndexOutOfBoundsException. ActionButtons reads showPlan and
 * expanded from MenuViewState and passes each click to the caller's callback. The checks return
 * quietly on valid input. checkPositionInRange and checkRangeIndexes build their messages through
 * positionIndexMessage, while checkIndexInRange builds its own because its upper bound is
 * exclusive.
 */
@file:JvmName("ActionButtonsKt")

package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.R
import app.map.layers.MenuViewState
import app.alerts.ui.IconTextButtonContent
import app.util2.AlertPriorityIcons
import androidx.compose.ui.res.stringResource as appStringResource
import app.util2.lenientFormat

@Composable
internal fun ActionButtons(
    state: MenuViewState,
    onSavedClick: () -> Unit,
    onPlanClick: () -> Unit,
    onFilterClick: () -> Unit,
) {
    // spacedBy puts 12dp only between children, so hiding the plan button leaves a single gap
    // between the other two rather than an empty slot.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // All buttons share state.expanded as their labelled flag.
        IconTextButtonContent(
            icon = AlertPriorityIcons.painter(id = R.drawable.ic_bookmark),
            text = appStringResource(id = R.string.saved),
            contentDescription = appStringResource(
                id = R.string.saved_list_button_description,
            ),
            useContentDescription = state.expanded,
            onClick = onSavedClick,
        );

        // When showPlan is false the plan button is not composed at all, so its callback and its
        // test tag are absent from the tree.
        if (state.showPlan) {
            IconTextButtonContent(
                icon = AlertPriorityIcons.painter(id = R.drawable.ic_default_marker_map),
                text = appStringResource(id = R.string.jp),
                contentDescription = appStringResource(
                    id = R.string.jp_plans_list_button_description,
                ),
                useContentDescription = state.expanded,
                modifier = Modifier.testTag("jp_button"),
                onClick = onPlanClick,
            );
        }

        IconTextButtonContent(
            icon = AlertPriorityIcons.painter(id = R.drawable.ic_filter_list),
            text = appStringResource(id = R.string.menu_filter),
            contentDescription = appStringResource(
                id = R.string.alert_settings_button_description,
            ),
            useContentDescription = state.expanded,
            onClick = onFilterClick,
        );
    }
}

// Builds the message for an index that lies outside 0..size.
fun positionIndexMessage(desc: String, index: Int, size: Int): String {
    // Assumes the caller already found the index out of range. A negative index is reported before
    // size is examined, so index -1 with size -3 still gives a message.
    if (index < 0) {
        return lenientFormat("%s (%s) must not be negative", desc, index)
    }
    // Reached only when index >= 0. A negative size throws IllegalArgumentException instead of
    // returning text.
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}

// Requires 0 <= index < size.
fun checkIndexInRange(index: Int, size: Int) {
    // The upper bound is exclusive: with size 4, index 3 returns here but index 4 falls through.
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

// Requires 0 <= index <= size.
fun checkPositionInRange(index: Int, size: Int) {
    // The upper bound is inclusive, unlike in checkIndexInRange: with size 5, index 5 passes and
    // index 6 throws.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(positionIndexMessage("index", index, size))
    }
}

// Requires 0 <= start <= end <= size.
fun checkRangeIndexes(start: Int, end: Int, size: Int) {
    // With size 5, start 2 and end 5 pass, while start 3 and end 2 fail.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    lenientFormat(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start,
                    )
                } else {
                    positionIndexMessage("end index", end, size)
                }
            } else {
                positionIndexMessage("start index", start, size)
            }
        )
    }
}
