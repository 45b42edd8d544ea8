package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import functions.ComposeNodeFactory
import app.agencyinfo.transforms.ShowMoreAction
import kotlin.jvm.internal.FunctionReferenceImpl
import values.UnitValue

class GroupedMoreClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    ComposeNodeFactory {
    /**
     * The receiver must be an ArrivalViewHolder or the cast throws; the event carries no row data.
     */
    override fun invoke(): UnitValue {
        (this.receiver as ArrivalViewHolder).adapter.stopSelections.onNext(
            ShowMoreAction)
        return UnitValue
    }
}
