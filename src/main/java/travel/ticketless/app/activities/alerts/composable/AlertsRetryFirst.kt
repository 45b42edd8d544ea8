package travel.ticketless.app.activities.alerts.composable

import kotlin.jvm.internal.FunctionReferenceImpl
import viewmodel.AlertActions

class AlertsRetryFirst(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {

    /**
     * The receiver must be an AlertActions, or this cast throws ClassCastException.
     */
    override fun invoke() {
        (receiver as AlertActions).onRetry()
    }
}
