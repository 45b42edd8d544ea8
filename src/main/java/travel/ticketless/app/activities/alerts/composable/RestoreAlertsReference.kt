package travel.ticketless.app.activities.alerts.composable

import kotlin.jvm.internal.FunctionReferenceImpl
import app.alerts.viewmodel.ViewModelBase

class RestoreAlertsReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {
    /**
     * The receiver must be a ViewModelBase, or this cast throws ClassCastException.
     */
    override fun invoke() {
        (receiver as ViewModelBase).onRestoreAlerts()
    }
}
