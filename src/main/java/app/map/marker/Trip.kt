/*
 * Pairs a journey mode with a node and an isEnd flag as a HolderBase value.
 */
package app.map.marker

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel

data class Trip(
    val mode: JourneyModeModel,
    val node: JourneyNodeModel,
    val isEnd: Boolean
) : HolderBase()
