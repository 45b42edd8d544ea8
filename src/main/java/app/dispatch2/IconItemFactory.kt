package app.dispatch2

import android.content.Context
import app.alerts.di.IconManager
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel

object IconItemFactory {
    /**
     * The strip item of one segment: a fixed-route segment gets the route row (SegmentItem), any
     * other (walking, cycling, shared mobility) the icon-and-minutes row (MobilitySegmentItem).
     */
    fun fromSegment(context: Context?, segment: JourneySegmentModel, iconManager: IconManager, selected: Boolean): JourneySegmentItem =
        if (segment.mode.isFixedRoute) SegmentItem(segment) else MobilitySegmentItem(segment)
}
