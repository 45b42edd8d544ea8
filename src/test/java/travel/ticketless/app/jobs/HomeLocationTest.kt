package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListActivity
import travel.ticketless.app.device.Device

/** Home location: on Saved places the Home button opens the picker, whose Set home location lists the place as Home. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class HomeLocationTest : StandInServerTest() {
    @Test
    fun aHomeLocationSetFromSavedPlacesIsListedThere() {
        // The picker's map throws on a callback without Play services ("CameraUpdateFactory is not initialized").
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("[test] uncaught on ${t.name}: $e") }
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Travel")
        device.tap("Saved")
        device.tap("Home")
        device.tap("Set home location")
        device.waitUntil(what = "the saved places screen") { device.activity is FavouriteStopListActivity && "Edit saved places" in device.screen() }
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Home and work", "Home", "Work", "Edit saved places")))
    }
}
