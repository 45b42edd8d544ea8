package travel.ticketless.app.activities.alerts.composable

import viewmodel.AlertActions

class AlertUrlClickReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function1<String, Unit> {
    // A bound function reference: the call goes to this receiver. Kotlin sources cannot extend
    // FunctionReferenceImpl and a function type returning Unit together, so only the receiver is kept.
    private val receiver: Any? = boundReceiver

    /**
     * Passes the clicked URL unchanged to onAlertUrlClick; the receiver must be an AlertActions.
     */
    override fun invoke(p0: String) {
        (receiver as AlertActions).onAlertUrlClick(p0)
    }
}
