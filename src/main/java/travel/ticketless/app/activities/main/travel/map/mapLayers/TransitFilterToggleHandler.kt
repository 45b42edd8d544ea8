/*
 * Toggles a transit type in the stop filters. It loads the stored set, updates it, publishes the
 * resulting list to the use case's subject, and saves the type names back to preferences.
 */
package travel.ticketless.app.activities.main.travel.map.mapLayers

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import map.state.MapLayersViewModel
import app.filter2.StopFilter
import app.filter2.FilterRepositoryImpl as TransitFiltersUseCaseImpl
import app.util2.TicketlessPrefs

private class TransitFilterToggleHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<StopFilter, Any?> {
    override fun invoke(f: StopFilter) {
        val viewModel = receiver as MapLayersViewModel
        val useCase = viewModel.transitFiltersUseCase as TransitFiltersUseCaseImpl
        val context = useCase.context
        // The stored set holds the types that are filtered out, not the ones shown.
        val filters = TicketlessPrefs.loadTransitFilters(TicketlessPrefs.getPreferences(context)).toMutableSet()
        // Enabling removes the type from the set and disabling adds it. For example, with {BUS},
        // disabling TRAM gives {BUS, TRAM}, and enabling BUS then gives {TRAM}.
        if (f.enabled) {
            filters.remove(f.type)
        } else {
            filters.add(f.type)
        }
        val list = filters.toList()
        // The list reaches subscribers before it is written to preferences.
        useCase.filtersSubject.onNext(list)
        val editor = TicketlessPrefs.getPreferences(context).edit()
        // Each type is stored by its name, so reading it back depends on those names matching the
        // types.
        editor.putStringSet("TRANSIT_FILTERS", list.map { it.name }.toSet())
        editor.apply()
    }
}
