/*
 * Function object that keeps a ScheduledViewHolder and an adapter and, when invoked, forwards both
 * to ScheduledViewHolder.emitItemClick. The reference metadata given to the superclass is not read
 * by invoke.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.ArrivalsAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class ScheduledShowStopCallsClick(val holder: ScheduledViewHolder, val adapter: ArrivalsAdapter) :
    FunctionReferenceImpl(
        0,
        Intrinsics.Kotlin::class.java,
        "showStopCalls",
        "bind\$lambda\$7\$showStopCalls(Ltravel/ticketless/app/activities/main/travel/map/infoPanel/arrivals/ArrivalsAdapter\$ScheduledViewHolder;Ltravel/ticketless/app/activities/main/travel/map/infoPanel/arrivals/ArrivalsAdapter;)V",
        0
    ),
    () -> Any? {
    override fun invoke(): Unit {
        ScheduledViewHolder.emitItemClick(this.holder, this.adapter)
        return Unit
    }
}
