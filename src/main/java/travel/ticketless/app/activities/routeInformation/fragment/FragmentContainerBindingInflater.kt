/*
 * Wraps the generated map layout binding's inflate call in a singleton function object, so it can
 * be handed to AndroidViewBinding as the three-argument factory it expects.
 */
package travel.ticketless.app.activities.routeInformation.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import travel.ticketless.app.databinding.FragmentRouteInformationMapBinding

object FragmentContainerBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentRouteInformationMapBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRouteInformationMapBinding =
        FragmentRouteInformationMapBinding.inflate(inflater, parent, attachToParent)
}
