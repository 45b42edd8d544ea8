package app.functions

import co.zenbevo.android.lib.transit_api.model.TransitStopDisruptionModel

internal data class DisruptionsViewState(
    val disruptions: List<TransitStopDisruptionModel>,
    val dismissedDisruptionsCount: Int,
) {
    /**
     * Hand-written so the printed name reads "ViewState" rather than the class name.
     */
    override fun toString(): String =
        "ViewState(disruptions=$disruptions, dismissedDisruptionsCount=$dismissedDisruptionsCount)"
}
