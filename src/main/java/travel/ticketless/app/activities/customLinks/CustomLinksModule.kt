/*
 * Registers the custom links screen's adapter, fragment and view model in the CustomLinksActivity
 * scope, so they are resolved per activity instance.
 */
package travel.ticketless.app.activities.customLinks

import agency.links.CustomLinkAdapter
import links.CustomLinkAdapterBase
import agency.links.CustomLinksViewModel
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val customLinksModule = module {
    scope<CustomLinksActivity> {
        // The factory gives each fragment a fresh adapter, exposed as CustomLinkAdapterBase, the
        // type that CustomLinksFragment's constructor asks for.
        factoryOf(::CustomLinkAdapter) bind CustomLinkAdapterBase::class
        fragmentOf(::CustomLinksFragment)
        viewModelOf(::CustomLinksViewModel) bind CustomLinksViewModel::class
    }
}
