package travel.ticketless.app.activities.routeInformation

import androidx.navigation.NavHostController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The route information screen's launched effect (RouteInformationContent): binds its nav controller
 * to the activity's content view, where the screens' navigation actions look it up.
 */
class AttachNavControllerEffect(
    private val activity: RouteInformationActivity,
    private val navController: NavHostController,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        activity.attachNavController(navController)
        return Unit
    }
}
