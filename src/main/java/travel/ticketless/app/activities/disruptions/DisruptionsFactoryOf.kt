/*
 * Koin definition that builds a RouteLozengeAdapter from one dependency resolved by Koin.
 */
package travel.ticketless.app.activities.disruptions

import org.koin.core.definition.Definition
import app.ui.adapters.RouteLozengeAdapter

val DisruptionsFactoryOf: Definition<RouteLozengeAdapter> = { RouteLozengeAdapter(get()) }
