package app.alerts

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.location.LocationModel

/** Where the segment starts; null for an Unknown start node, which has no location (reading it throws). */
val JourneySegment.startLocation: LocationModel?
    get() = start.takeUnless { it is JourneyNodeModel.Unknown }?.location
