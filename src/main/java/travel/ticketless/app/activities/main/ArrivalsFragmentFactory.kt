/*
 * Creates an ArrivalsFragment from five scope lookups; every lookup goes through the scope this
 * lambda receives, which decides whether shared or new instances come back.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment

val arrivalsFragmentFactory = { scope: Scope, params: DefinitionParameters ->
    ArrivalsFragment(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
