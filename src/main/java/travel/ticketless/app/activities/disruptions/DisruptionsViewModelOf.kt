/*
 * Koin definition that constructs DisruptionsViewModel from two dependencies resolved by Koin.
 */
package travel.ticketless.app.activities.disruptions

import org.koin.core.definition.Definition

val DisruptionsViewModelOf: Definition<DisruptionsViewModel> = {
    DisruptionsViewModel(
        get(), get()
    )
}
