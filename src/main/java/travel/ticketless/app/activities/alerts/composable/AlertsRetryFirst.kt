package travel.ticketless.app.activities.alerts.composable

import viewmodel.AlertActions

class AlertsRetryFirst(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function0<Unit> {
    // A bound function reference: the call goes to this receiver. Kotlin sources cannot extend
    // FunctionReferenceImpl and a function type returning Unit together, so only the receiver is kept.
    private val receiver: Any? = boundReceiver


    /**
     * The receiver must be an AlertActions, or this cast throws ClassCastException.
     */
    override fun invoke() {
        (receiver as AlertActions).onRetry()
    }
}
