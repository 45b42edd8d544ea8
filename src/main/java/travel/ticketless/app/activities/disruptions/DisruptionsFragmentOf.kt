/*
 * Koin definition that constructs DisruptionsFragment with both of its dependencies resolved from
 * the container.
 */
package travel.ticketless.app.activities.disruptions

import org.koin.core.definition.Definition

val DisruptionsFragmentOf: Definition<DisruptionsFragment> = {
    DisruptionsFragment(
        get(), get()
    )
}
