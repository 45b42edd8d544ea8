/*
 * Function object that casts its receiver to ScheduledViewHolder and pushes ShowMoreAction onto
 * that holder's adapter stopSelections stream.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.ShowMoreAction
import kotlin.jvm.internal.FunctionReferenceImpl

class ScheduledMoreClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Unit {
        (this.receiver as ScheduledViewHolder).adapter.stopSelections.onNext(
            ShowMoreAction)
        return Unit
    }
}
