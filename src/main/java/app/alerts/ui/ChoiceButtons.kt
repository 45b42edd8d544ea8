package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ChoiceButtons {
    /**
     * Two choices side by side (the mode filters' And/Or row): the one at [checkedIndex] is filled,
     * the other outlined, and none when it is null. A tap reports the tapped choice's index (0 or 1).
     */
    @JvmStatic
    @Composable
    fun ChoiceButtonRow(checkedIndex: Int?, label0: String, label1: String, onFilterModeChange: (Int) -> Any?) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            listOf(label0, label1).forEachIndexed { index, label ->
                val onClick = { onFilterModeChange(index); Unit }
                if (checkedIndex == index) {
                    Button(onClick = onClick, modifier = Modifier.weight(1f), colors = rememberTonalColors()) { Text(label) }
                } else {
                    OutlinedButton(onClick = onClick, modifier = Modifier.weight(1f)) { Text(label) }
                }
            }
        }
    }
}
