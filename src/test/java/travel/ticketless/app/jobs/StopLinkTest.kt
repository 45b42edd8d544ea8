package travel.ticketless.app.jobs

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import travel.ticketless.app.activities.infoPanel.InfoPanelActivityContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * A stop's link (the main screen's stop URI) opens the stop's panel, the stop looked up on the stand-in server; the
 * panel's actions (its presenter): a guest's Save stop asks to sign in; signed in, Save stop keeps the stop in the
 * favourites store, the button reads "Saved" and the saved stops list it; directions hand the stop back as the
 * journey's destination.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StopLinkTest : StandInServerTest() {
    @Test
    fun theStopLinkOpensTheStopsPanel() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        device.waitUntil(what = "the departures") { device.screen().windowed(4).any { (route, _, _, time) ->
            route in listOf("1", "2") && Regex("\\d{1,2}:\\d{2}.*").matches(time) } }
        assertEquals("travel.ticketless.app.activities.infoPanel.InfoPanelActivity", device.activity?.javaClass?.name)
        assertTrue(device.screen().toString(), "Market Square (A)" in device.screen())
        // A departure row: route 1 or 2, its destination, the later departures and the next departure's time.
        assertTrue(device.screen().toString(), device.screen().windowed(4).any { (route, _, _, time) ->
            route in listOf("1", "2") && Regex("\\d{1,2}:\\d{2}.*").matches(time) })
    }

    private fun openMarketSquare(): Device = Device().apply {
        start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        waitFor("Market Square (A)")
    }

    @Test
    fun saveStopAsksAGuestToSignInAndSavesTheStopOfASignedInRider() {
        val device = openMarketSquare()
        device.tap("Save stop")
        assertTrue(device.screen().toString(), "Please sign in to save this stop." in device.screen())
        device.tap("Cancel")

        GlobalContext.get().get<AccountApiClient>().signIn("rider@example.com", "Ticket2Ride!").blockingGet()
        device.tap("Save stop")
        device.waitUntil(what = "the stop saved") {
            GlobalContext.get().get<ZenbeVoFavouritesRoomStore>().observeFavourites(FavouriteType.TRANSIT_STOP).blockingFirst().isNotEmpty()
        }
        val saved = GlobalContext.get().get<ZenbeVoFavouritesRoomStore>().observeFavourites(FavouriteType.TRANSIT_STOP).blockingFirst()
        assertEquals(listOf("MB001"), saved.map { it.itemId })
        assertTrue(device.screen().toString(), "Saved" in device.screen())

        device.back()
        device.tap("Show saved stops and places")
        device.waitUntil { device.screen().any { it.startsWith("Market Square") } }
        assertTrue(device.screen().toString(), device.screen().any { it.startsWith("Market Square") })
    }

    @Test
    fun directionsHandTheStopBackAsTheJourneysDestination() {
        val device = openMarketSquare()
        val panel = device.activity!!
        device.tap("@id/buttonDirections")
        assertEquals(3424, shadowOf(panel).resultCode)
        val plan = shadowOf(panel).resultIntent.getParcelableExtra("journey_plan_data", InfoPanelActivityContract.JourneyPlanData::class.java)!!
        assertEquals("MB001", (plan.destination as SelectNodeContract.NodeModel.TransitStop).transitStop.primaryCode)
    }
}
