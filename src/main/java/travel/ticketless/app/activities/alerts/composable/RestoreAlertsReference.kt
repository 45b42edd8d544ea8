package travel.ticketless.app.activities.alerts.composable

import app.alerts.viewmodel.ViewModelBase

class RestoreAlertsReference(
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
     * The receiver must be a ViewModelBase, or this cast throws ClassCastException.
     */
    override fun invoke() {
        (receiver as ViewModelBase).onRestoreAlerts()
    }
}
