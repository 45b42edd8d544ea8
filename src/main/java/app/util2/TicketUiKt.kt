/*
 * Builds a quantity stepper made of two small tonal buttons around the current count, and checks
 * an activation's grace window against a clock. QuantityStepper keeps the count in remembered
 * state keyed on the ViewState and reports changes only through onQuantityChanged. It never writes
 * the new count into its own state, so the displayed number changes only when the caller supplies
 * a new ViewState.
 */
package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.alerts.ui.rememberTonalColors
import app.billing.ViewState
import app.theme3.AppThemeLocals.LocalColors as LocalTicketlessColors
import app.theme3.LocalTicketlessType
import app.ui.ButtonIconContent
import app.util2.AccountTextStyle.resolveColor
import co.zenbevo.android.lib.tickets_api.model.ActivationInfoModel
import java.time.Clock
import java.time.temporal.ChronoUnit

@Composable
fun ActionButton(enabled: Boolean, filled: Boolean, onClick: () -> Unit) {
    // The filled button is used for increasing and the unfilled one for decreasing, so the flag
    // picks the accessibility description.
    val desc = if (filled) {
        stringResource(R.string.addSubtitle)
    } else {
        stringResource(R.string.reduceTicket)
    }
    Button(onClick = onClick, shape = RoundedCornerShape(2.dp), enabled = enabled,
        contentPadding = PaddingValues(0.dp),
        colors = rememberTonalColors(),
        modifier = Modifier.size(20.dp).semantics { contentDescription = desc }) {
        ButtonIconContent(filled)
    }
}

@Composable
fun QuantityStepper(state: ViewState, onQuantityChanged: (Int) -> Unit) {
    // Keyed on state, so each new ViewState instance resets the count to that state's quantity.
    val quantity = remember(state) {
        mutableIntStateOf(state.quantity)
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.padding(12.dp)
    ) {
        // Decrease is disabled at 1, so the stepper never asks for less than one.
        ActionButton(enabled = quantity.value > 1, filled = false, { onQuantityChanged(quantity.value - 1) })
        val desc = stringResource(R.string.availableQuantity, quantity.value)
        Text(
            text = "${quantity.value}",
            modifier = Modifier.sizeIn(minWidth = 16.dp).semantics { contentDescription = desc },
            color = resolveColor(LocalTicketlessColors.current.material.onSurface),
            textAlign = TextAlign.Center,
            style = LocalTicketlessType.current.bodyBold
        )
        // Increase is enabled only below state.maximum; for example, with maximum 5 and quantity 5
        // it is disabled.
        ActionButton(enabled = quantity.value < state.maximum,
            filled = true, onClick = { onQuantityChanged(quantity.value + 1) }
        )
    }
}

fun ActivationInfoModel.isActivationExpired(clock: Clock, graceSeconds: Long): Boolean {
    // Truncates validFrom to whole seconds, subtracts the grace period and returns true while that
    // instant is still after now. For example, validFrom 12:00:30.7 with grace 30 gives 12:00:00,
    // so the result is true at 11:59:59 and false from 12:00:00 on.
    val gracePeriodReturnBy = validFrom.truncatedTo(ChronoUnit.SECONDS).minusSeconds(graceSeconds)
    return gracePeriodReturnBy.isAfter(ClockAndCurveUtils.zonedDateTimeNow(clock))
}
