/*
 * Turns one-argument callbacks into InfoPanelViewModel updates, with the action picked by the kind
 * fixed at construction. Kind 0 reports a Throwable to crash reporting. Kinds 1 to 3 post the
 * selection to contentLiveData, and kind 4 posts ClearSelection. Kind 5 pushes an empty arrival
 * time, and kind 6 pushes the GPS location as the selected node. Any other kind formats a string
 * resource with the argument.
 */
package app.infopanel

import app.util2.WireParser
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.location.GPSLocationModel
import java.util.Optional

internal class MapViewModelCallbacks(
    private val viewModel: InfoPanelViewModel,
    private val kind: Int
) : Function1<Any, Any?> {
    /**
     * Each branch casts the argument first, so a value of the wrong type throws ClassCastException
     * even where the value is then ignored.
     */
    override fun invoke(argument: Any): Any? = when (kind) {
        0 -> {
            CrashReporting.reportError(WireParser.applicationOf(viewModel), argument as Throwable, false)
            Unit
        }

        1 -> {
            viewModel.contentLiveData.postValue(argument as PlaceSelection)
        }

        2 -> {
            viewModel.contentLiveData.postValue(argument as StopSelection)
        }

        3 -> {
            viewModel.contentLiveData.postValue(argument as AgencySelection)
        }

        4 -> {
            argument as LocationItem

            viewModel.contentLiveData.postValue(ClearSelection)
        }

        5 -> {
            argument as LocationItem

            viewModel.arrivalTimeSubject.onNext(Optional.empty())
        }

        6 -> {
            argument as GPSLocationModel

            viewModel.selectedNodeSubject.onNext(Optional.of(argument))
        }

        7 -> WireParser.applicationOf(viewModel).getString(2132018472, argument as String)
        8 -> WireParser.applicationOf(viewModel).getString(2132018472, argument as String)
        else -> WireParser.applicationOf(viewModel).getString(2132018472, argument as String)
    }
}
