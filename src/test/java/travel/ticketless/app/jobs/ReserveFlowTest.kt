package travel.ticketless.app.jobs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.device.Device

/**
 * The reserve flow: the signed-in rider's Reserve button opens ReserveActivity on its search form; the stops row opens
 * the route picker, which shows the reservations service's error (ReservationsStub) with its retry button.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ReserveFlowTest : StandInServerTest() {
    @Test
    fun theReserveButtonOpensTheSearchFormAndItsRoutePicker() {
        val device = Device()
        device.start()
        signIn(device, "@id/nav_item_account", "Sign in", "Sign in")
        device.tap("Reservations")
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        all((device.activity as FragmentActivity).supportFragmentManager).filterIsInstance<ReservationsFragment>().single()
            .binding.extendingButton.findViewById<View>(R.id.buttonView).performClick()
        device.settle()

        val reserve = device.activity as ReserveActivity
        val navController = reserve.findNavController(R.id.host)
        assertEquals(R.id.mapFragment, navController.currentDestination?.id)
        assertEquals("Reserve a trip", reserve.binding.toolbar.title?.toString())

        device.tap("@id/layoutStops")
        assertEquals(R.id.select_route_fragment, navController.currentDestination?.id)
        assertTrue(reserve.findViewById<View>(R.id.errorView).isShown)
    }
}
