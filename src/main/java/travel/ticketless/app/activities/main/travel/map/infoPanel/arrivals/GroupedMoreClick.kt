/*
 * Function object that takes its receiver as an ArrivalViewHolder and pushes ShowMoreAction onto
 * that holder's adapter stopSelections stream; any other receiver type throws ClassCastException.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.ShowMoreAction
import kotlin.jvm.internal.FunctionReferenceImpl

class GroupedMoreClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Unit {
        (this.receiver as ArrivalViewHolder).adapter.stopSelections.onNext(
            ShowMoreAction)
        return Unit
    }
}
