/*
 * Turns the coordinator's openUrl into a plain URL click callback.
 */
package travel.ticketless.app.activities.disruptions.composable

import app.functions.DisruptionCoordinator

fun disruptionUrlClickHandler(viewModel: DisruptionCoordinator): (String) -> Unit =
    viewModel::openUrl
