/*
 * Wraps a call to close() on a bound VehicleDetailsPresenter as a no-argument function, so that
 * action can be passed wherever a () -> Any? is expected.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.composable

import kotlin.jvm.internal.FunctionReferenceImpl
import app.vehicle.details.VehicleDetailsPresenter

internal class ClosePresenterAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
    /**
     * The bound receiver must be a VehicleDetailsPresenter, or the cast throws ClassCastException.
     */
    override operator fun invoke() {
        (receiver as VehicleDetailsPresenter).close()
    }
}
