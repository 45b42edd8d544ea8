package app.dispatch2

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel

/**
 * Wraps a JourneyModel as a DisruptionModel; equality compares the model.
 */
data class JourneyItem(val model: JourneyModel): DisruptionModel() {
    override fun toString() = "Journey(model=$model)"
}
