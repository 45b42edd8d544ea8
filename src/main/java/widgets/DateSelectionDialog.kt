package widgets

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.composables.TextButtonLabel
import travel.ticketless.app.R

/**
 * A date picker dialog over [state]. Saving hands on the picked day's UTC-midnight millis (nothing is handed
 * on while no day is picked); cancelling or leaving the dialog calls [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateSelectionDialog(
    state: DatePickerState,
    onDismiss: () -> Unit,
    onDateSelected: (Long) -> Unit
) {
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { state.selectedDateMillis?.let(onDateSelected) }) {
                // Kind 0 is the save label.
                TextButtonLabel(0)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.cancel)) }
        }
    ) {
        DatePicker(state = state)
    }
}
