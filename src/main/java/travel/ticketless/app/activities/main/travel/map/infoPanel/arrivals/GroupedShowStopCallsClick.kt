/*
 * Function object that keeps an ArrivalViewHolder and an adapter and, when invoked, passes both to
 * ArrivalViewHolder.emitClick. The arity, name and signature passed to the superclass only
 * describe the reference; invoke itself uses only holder and adapter.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.ArrivalsAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class GroupedShowStopCallsClick(val holder: ArrivalViewHolder, val adapter: ArrivalsAdapter) :
    FunctionReferenceImpl(
        0,
        Intrinsics.Kotlin::class.java,
        "showStopCalls",
        "bind\$lambda\$7\$showStopCalls(Ltravel/ticketless/app/activities/main/travel/map/infoPanel/arrivals/ArrivalsAdapter\$GroupedViewHolder;Ltravel/ticketless/app/activities/main/travel/map/infoPanel/arrivals/ArrivalsAdapter;)V",
        0
    ),
    () -> Any? {
    override fun invoke(): Unit {
        ArrivalViewHolder.emitClick(this.holder, this.adapter)
        return Unit
    }
}
