package travel.ticketless.app.activities.alerts.composable

import kotlin.jvm.internal.FunctionReferenceImpl
import viewmodel.AlertActions

class AlertsRetrySecond(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {

    /**
     * Like AlertsRetryFirst, this forwards to onRetry and needs an AlertActions receiver.
     */
    override fun invoke() {
        (receiver as AlertActions).onRetry()
    }
}
