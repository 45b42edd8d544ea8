package travel.ticketless.app.activities.routeList

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

/**
 * Supplies the hosting activity as the owner of the shared view model.
 */
class RouteListActivityOwnerProducer(
    val fragment: RouteListFragment
) : Lambda<FragmentActivity>(0), () -> FragmentActivity {

    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
