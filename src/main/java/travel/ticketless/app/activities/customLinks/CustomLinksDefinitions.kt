package travel.ticketless.app.activities.customLinks

import agency.links.CustomLinkAdapter
import agency.links.CustomLinksViewModel
import org.koin.core.definition.Definition

/** The CustomLinksActivity scope's definitions, each built from its scope's lookups. */
fun customLinksViewModelOf(): Definition<CustomLinksViewModel> = { CustomLinksViewModel(get()) }

fun customLinksFragmentOf(): Definition<CustomLinksFragment> = { CustomLinksFragment(get()) }

fun customLinkAdapterOf(): Definition<CustomLinkAdapter> = { CustomLinkAdapter(get()) }
