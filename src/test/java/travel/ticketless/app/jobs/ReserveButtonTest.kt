package travel.ticketless.app.jobs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.device.Device
import travel.ticketless.app.ui.views.ExtendingButtonView

/**
 * The Reservations tab's extending Reserve button: hidden from a guest; shown once the rider is signed in, when its tap
 * opens the reserve flow (ReserveActivity) and the reservations' background refresh is scheduled.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ReserveButtonTest : StandInServerTest() {
    @Test
    fun aSignedInRidersReserveButtonOpensTheReserveFlow() {
        val device = Device()
        device.start()
        device.tap("Reservations")
        assertFalse(button(device).isShown)

        signIn(device, "@id/nav_item_account", "Sign in", "Sign in")
        device.tap("Reservations")
        val button = button(device)
        assertTrue(button.isShown)
        assertEquals("Reserve", button.buttonText)
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(workManager.getWorkInfosForUniqueWork("reservations_background_refresh").get().isNotEmpty())

        // the inner button takes the tap; the started screen is read rather than followed (the reserve flow has no graph yet)
        button.findViewById<View>(R.id.buttonView).performClick()
        assertEquals(ReserveActivity::class.java.name, shadowOf(device.activity).nextStartedActivity.component?.className)
    }

    /** The tab's own button (the wallet's has the same id). */
    private fun button(device: Device): ExtendingButtonView {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((device.activity as FragmentActivity).supportFragmentManager)
            .filterIsInstance<ReservationsFragment>().single().binding.extendingButton
    }
}
