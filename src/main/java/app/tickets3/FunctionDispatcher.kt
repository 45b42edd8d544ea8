package app.tickets3

import app.lanveno.JourneyPanelViewModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel

/**
 * A mapping function; [kind] picks what it maps. Kind 6 (app.lanveno.JourneyViewModelHandler) maps
 * the journey planner's combined toast list and error flag to the journey whose details are shown:
 * [journey] is given again on each change of either, null while no journey is selected.
 */
class FunctionDispatcher(val journey: JourneyModel?, val kind: Int, val viewModel: JourneyPanelViewModel) :
    (Any?) -> Any? {
    override fun invoke(`object`: Any?): Any? {
        return journey
    }
}
