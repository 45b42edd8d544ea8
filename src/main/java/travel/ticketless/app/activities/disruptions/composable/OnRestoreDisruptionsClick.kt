/*
 * Turns onRestoreDisruptions into a click callback that takes no arguments.
 */
package travel.ticketless.app.activities.disruptions.composable

import app.functions.DisruptionViewModel

fun restoreDisruptionsClickHandler(actions: DisruptionViewModel): () -> Unit =
    actions::onRestoreDisruptions
