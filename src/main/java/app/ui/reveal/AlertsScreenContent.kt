/*
 * Holds one alert with its enabled flag, coroutine scope, style and click and dismiss callbacks,
 * and acts as a composable lambda over a shape, a Composer and change flags that either skips its
 * group or draws AlertCardContent from those captured values.
 */
package app.ui.reveal

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import de.charlex.compose.b_2
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.alerts.composable.AlertCardContent

class AlertsScreenContent(@JvmField val alert: Alert,
                          @JvmField val enabled: Boolean,
                          @JvmField val state: CoroutineScope,
                          @JvmField val style: b_2,
                          @JvmField val onAlertClick : (Alert) -> Unit,
                          @JvmField val onAlertDismiss : (Alert) -> Unit
): Function3<Shape, Composer, Int, Unit> {

    override fun invoke(shape: Shape, composer: Composer, changed: Int): Unit {
        // Nothing changed since the last composition: reuse the previous content
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AlertCardContent(alert, enabled, state, style, onAlertClick, onAlertDismiss, composer)
        }
        return Unit
    }
}
