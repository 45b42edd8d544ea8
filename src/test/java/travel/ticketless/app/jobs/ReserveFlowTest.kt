package travel.ticketless.app.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import app.reserve2.ReserveBaseViewModel
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonthGridView
import app.reserve2.ReserveViewModel
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.device.Device

/**
 * The reserve flow: the signed-in rider's Reserve button opens ReserveActivity on its search form; the stops row opens
 * the route picker, which lists the reservations API's routes (the stand-in's routes 1 and 2, each way) and returns to
 * the form with the route tapped; a day picked in the date picker reaches the trip request, and the passengers row's
 * picker lists the passengers and counts a plus tap.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ReserveFlowTest : StandInServerTest() {
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun openForm(device: Device): ReserveActivity {
        device.start()
        signIn(device, "@id/nav_item_account", "Sign in", "Sign in")
        device.tap("Reservations")
        all((device.activity as FragmentActivity).supportFragmentManager).filterIsInstance<ReservationsFragment>().single()
            .binding.extendingButton.findViewById<View>(R.id.buttonView).performClick()
        device.settle()
        return device.activity as ReserveActivity
    }

    @Test
    fun theReserveButtonOpensTheSearchFormAndItsRoutePickerListsTheRoutesAndTakesOne() {
        val device = Device()
        val reserve = openForm(device)
        val navController = reserve.findNavController(R.id.host)
        assertEquals(R.id.mapFragment, navController.currentDestination?.id)
        assertEquals("Reserve a trip", reserve.binding.toolbar.title?.toString())

        device.tap("@id/layoutStops")
        assertEquals(R.id.select_route_fragment, navController.currentDestination?.id)
        device.waitFor("Railway Station - Hospital")
        assertEquals(listOf("Railway Station - Hospital", "Hospital - Railway Station", "College - Park Lane", "Park Lane - College"),
            device.screen().filter { " - " in it })
        assertFalse(reserve.findViewById<View>(R.id.errorView).isShown)

        // a tap on a route takes it and returns to the form
        device.tap("Hospital - Railway Station")
        assertEquals(R.id.mapFragment, navController.currentDestination?.id)
        val route = (reserve.getViewModel<ReserveBaseViewModel>() as ReserveViewModel).routeSubject.value!!.get()
        assertEquals("Hospital - Railway Station", (route as ReservableRouteModel).description)
    }

    /** A day picked in the form's date picker shows on the form and becomes the trip request's date. */
    @Test
    fun thePickedDateShowsOnTheFormAndReachesTheTripRequest() {
        val device = Device()
        val reserve = openForm(device)
        device.tap("@id/layoutDate")
        val grid = all(reserve.supportFragmentManager).mapNotNull { it.view }.flatMap { it.grids() }.first { it is DatePickerMonthGridView }
        val position = (0 until grid.count).first { grid.adapter.isEnabled(it) }
        val day = grid.adapter.getItem(position) as ZonedDateTime
        grid.performItemClick(grid.getChildAt(position - grid.firstVisiblePosition), position, grid.adapter.getItemId(position))
        device.settle()
        device.tap("Done")

        assertEquals(R.id.mapFragment, reserve.findNavController(R.id.host).currentDestination?.id)
        assertTrue(day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)) in device.screen())
        val times = (reserve.getViewModel<ReserveBaseViewModel>() as ReserveViewModel).timesSubject.value!!
        assertEquals(day.toLocalDate(), ((times.get() as Pair<*, *>).first as ZonedDateTime).toLocalDate())
    }

    /**
     * The form's passengers row opens the passenger picker with one row per passenger type, labelled Adult and Child;
     * a plus tap raises that row's count on the screen and in the view model.
     */
    @Test
    fun thePassengerPickerShowsItsRows() {
        val device = Device()
        val reserve = openForm(device)
        device.tap("@id/layoutTime")

        assertEquals(R.id.select_passengers_fragment, reserve.findNavController(R.id.host).currentDestination?.id)
        val passengers = (reserve.getViewModel<ReserveBaseViewModel>() as ReserveViewModel).passengersSubject.value!!
        assertTrue(passengers.isNotEmpty())
        passengers.forEach { assertTrue(it.label!! in device.screen()) }
        assertEquals(listOf("Adult", "-", "1", "+", "Child", "-", "0", "+"), device.screen().take(8))

        device.tap("@id/buttonIncrease")
        assertEquals(listOf("Adult", "-", "2", "+", "Child", "-", "0", "+"), device.screen().take(8))
        assertEquals(2, (reserve.getViewModel<ReserveBaseViewModel>() as ReserveViewModel).passengersSubject.value!!.first().count)
    }

    private fun View.grids(): List<GridView> = when (this) {
        is GridView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).grids() }
        else -> emptyList()
    }
}
