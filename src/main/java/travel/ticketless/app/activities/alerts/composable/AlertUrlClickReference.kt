package travel.ticketless.app.activities.alerts.composable

import kotlin.jvm.internal.FunctionReferenceImpl
import viewmodel.AlertActions

class AlertUrlClickReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String, Unit> {
    /**
     * Passes the clicked URL unchanged to onAlertUrlClick; the receiver must be an AlertActions.
     */
    override fun invoke(p0: String) {
        (receiver as AlertActions).onAlertUrlClick(p0)
    }
}
