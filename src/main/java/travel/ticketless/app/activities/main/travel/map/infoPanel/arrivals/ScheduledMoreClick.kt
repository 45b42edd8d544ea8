package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import functions.ComposeNodeFactory
import app.agencyinfo.transforms.ShowMoreAction
import kotlin.jvm.internal.FunctionReferenceImpl
import values.UnitValue

class ScheduledMoreClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    ComposeNodeFactory {
    /**
     * The receiver must be a ScheduledViewHolder or the cast throws; the event carries no row
     * data.
     */
    override fun invoke(): UnitValue {
        (this.receiver as ScheduledViewHolder).adapter.stopSelections.onNext(
            ShowMoreAction)
        return UnitValue
    }
}
