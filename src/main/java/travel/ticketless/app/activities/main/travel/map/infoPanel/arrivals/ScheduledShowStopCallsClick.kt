package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import functions.ComposeNodeFactory
import app.agencyinfo.transforms.ArrivalsAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import values.UnitValue

/**
 * Holder and adapter are held as fields; invoke ignores the name and signature and forwards both
 * to emitItemClick.
 */
class ScheduledShowStopCallsClick(val holder: ScheduledViewHolder, val adapter: ArrivalsAdapter) :
    FunctionReferenceImpl(
        0,
        Intrinsics.Kotlin::class.java,
        "showStopCalls",
        "bind\$lambda\$7\$showStopCalls(Ltravel/ticketless/app/activities/main/travel/map/infoPanel/arrivals/ArrivalsAdapter\$ScheduledViewHolder;Ltravel/ticketless/app/activities/main/travel/map/infoPanel/arrivals/ArrivalsAdapter;)V",
        0
    ),
    ComposeNodeFactory {
    override fun invoke(): UnitValue {
        ScheduledViewHolder.emitItemClick(this.holder, this.adapter)
        return UnitValue
    }
}
