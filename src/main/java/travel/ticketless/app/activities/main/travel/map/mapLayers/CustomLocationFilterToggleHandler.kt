/*
 * Turns a custom location category on or off in the map layers settings. It adds or removes the
 * category id in a string set kept in preferences, then pushes the use case's current filters to
 * its subject.
 */
package travel.ticketless.app.activities.main.travel.map.mapLayers

import customlocations.CustomLocationFiltersUseCaseImpl
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import map.state.MapLayersViewModel
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase
import app.util2.TicketlessPrefs

private class CustomLocationFilterToggleHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<CustomLocationFiltersUseCase.Filter, Any?> {
    override fun invoke(state: CustomLocationFiltersUseCase.Filter) {
        val viewModel = receiver as MapLayersViewModel
        val useCase = viewModel.customLocationFiltersUseCase as CustomLocationFiltersUseCaseImpl
        val context = useCase.context
        val preferences = TicketlessPrefs.getPreferences(context)
        // If the key has never been written, getStringSet returns the null default, and the code
        // treats that as an empty set.
        val prev = TicketlessPrefs.getPreferences(context).getStringSet("CUSTOM_LOCATION_FILTERS", null) ?: emptySet()
        val category = state.category
        // Set arithmetic makes the toggle idempotent. With prev {"a"}, enabling "b" gives
        // {"a","b"}; enabling "a" again leaves {"a"}; disabling an id that is absent changes
        // nothing.
        val filters = if (state.enabled)
            prev + category.id
        else
            prev - category.id

        val editor = preferences.edit()
        editor.putStringSet("CUSTOM_LOCATION_FILTERS", filters)
        editor.apply()
        // Subscribers are notified only after the new set has been handed to the editor.
        useCase.filtersSubject.onNext(useCase.currentFilters())
    }
}
