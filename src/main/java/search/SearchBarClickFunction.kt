package search

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import travel.ticketless.app.databinding.DiscoverySheetSearchBarBinding
import travel.ticketless.app.ui.views.SearchBarView

/**
 * Handles a click on one of [searchBar]'s buttons and gives the actions it emits. Kind 3 (the clear
 * button) empties the input and emits no action: the text change itself reaches the listeners.
 */
class SearchBarClickFunction(
    val searchBar: SearchBarView,
    val kind: Int,
    val binding: DiscoverySheetSearchBarBinding,
) : Function<Unit, ObservableSource<Any>> {

    override fun apply(unit: Unit): ObservableSource<Any> {
        binding.discoverySearchInput.text.clear()
        return Observable.empty()
    }
}
