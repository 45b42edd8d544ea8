/*
 * On each navigation change, this sets the toolbar title and navigation icon for the new
 * destination. It also either raises the host container to the given elevation or calls the
 * activity's animateOffsetOut with the container's current translation Z. For the two date-picker
 * destinations, it reads the picker mode from the arguments to choose between two titles, then
 * asks the activity's screenRoutes to show ReservationsWindow. Last, it enables the activity's
 * back callback on one destination and disables it on every other.
 */
package app.reserve2

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.callbacks2.DispatchFunction
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import app.nav.destinations.ReservationsWindow
import travel.ticketless.app.activities.reserve.ReserveActivity

/**
 * Updates the toolbar and container of the reserve screen when the navigation destination changes.
 */
class ReserveDestinationListener(val activity: ReserveActivity, val toolbarElevation: Float) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val destinationId = destination.id

        val binding = activity.binding

        val container = binding.host
        val toolbar = binding.toolbar
        // This destination and two later ones set the elevation instead of animating the offset.
        // It is also the only destination that enables the back callback at the end.
        if (destinationId == 2131362212) {
            ViewCompat.setElevation(container, toolbarElevation)
            toolbar.setTitle(2132019302)
            toolbar.setNavigationIcon(2131231002)
        } else if (destinationId == 2131363009) {
            activity.animateOffsetOut(container.getTranslationZ())
            toolbar.setTitle(2132018608)
            toolbar.setNavigationIcon(2131231032)
        } else if (destinationId == 2131363005) {
            activity.animateOffsetOut(container.getTranslationZ())
            toolbar.setTitle(2132018780)
            toolbar.setNavigationIcon(2131231032)
        } else if (destinationId == 2131363003) {
            activity.animateOffsetOut(container.getTranslationZ())
            toolbar.setTitle(2132018783)
            toolbar.setNavigationIcon(2131231002)
        } else if (destinationId == 2131363010 || destinationId == 2131363008) {
            activity.animateOffsetOut(container.getTranslationZ())

            // Null arguments give a null mode, which falls through to the non-range title.
            val dateMode = if (arguments == null) {
                null
            } else {
                val bundle = arguments
                // The class loader is set first so the bundle can unparcel DatePickerMode
                // subclasses. BundleCompat.getParcelable gives null when the key is missing or
                // holds no DatePickerMode.
                bundle.setClassLoader(DatePickerMode::class.java.getClassLoader())
                BundleCompat.getParcelable(bundle, "PICKER_MODE_KEY", DatePickerMode::class.java)
            }

            // Only a RangeDateMode picks the first title; a SingleDateMode, any other mode or null
            // picks the second.
            if (dateMode is RangeDateMode) {
                toolbar.setTitle(2132017489)
            } else {
                toolbar.setTitle(2132017490)
            }

            toolbar.setNavigationIcon(2131231032)

            // The false flag and DispatchFunction(29, activity) go to showIfNeeded unchanged; both
            // date-picker destinations make this call on every arrival.
            activity.screenRoutes.showIfNeeded(
                ReservationsWindow.INSTANCE,
                false,
                DispatchFunction(29, activity)::invoke
            )
        } else {
            // An id that matches none of these branches leaves the title, icon, elevation and
            // offset as they were.
            if (destinationId == 2131363007) {
                activity.animateOffsetOut(container.getTranslationZ())
                toolbar.setTitle(2132018442)
                toolbar.setNavigationIcon(2131231032)
            } else if (destinationId == 2131363006) {
                ViewCompat.setElevation(container, toolbarElevation)
                toolbar.setTitle(2132018699)
                toolbar.setNavigationIcon(2131231002)
            } else if (destinationId == 2131363004) {
                ViewCompat.setElevation(container, toolbarElevation)
                toolbar.setTitle(2132018698)
                toolbar.setNavigationIcon(2131231002)
            } else if (destinationId == 2131362939) {
                activity.animateOffsetOut(container.getTranslationZ())
                toolbar.setTitle(2132017451)
                toolbar.setNavigationIcon(2131231002)
            }
        }

        val backCallback = activity.backCallback
        // This runs for every destination, including unmatched ids, so the callback switches off
        // as soon as navigation leaves that destination.
        backCallback.isEnabled = destinationId == 2131362212
    }
}
