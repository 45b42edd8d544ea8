/*
 * Koin definition that creates DisruptionsCallbacks from the DisruptionsActivity instance in scope
 * and one other resolved dependency.
 */
package travel.ticketless.app.activities.disruptions

import app.main.handlers.DisruptionsCallbacks
import org.koin.core.definition.Definition

val DisruptionsScopedOf: Definition<DisruptionsCallbacks> = {
    DisruptionsCallbacks(
        get<DisruptionsActivity>(), get()
    )
}
