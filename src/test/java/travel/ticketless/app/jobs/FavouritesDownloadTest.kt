package travel.ticketless.app.jobs

import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.accounts
import travel.ticketless.app.device.Device
import java.time.ZonedDateTime

/**
 * A Home location the account saved on another device: after the rider signs in, the favourites sync brings it down
 * and Saved places lists it under Home and work.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class FavouritesDownloadTest : StandInServerTest() {
    @Test
    fun aHomeLocationOnTheServerIsListedUnderHomeAndWork() {
        val home = FavouriteModel("f-home", "home", "Home", FavouriteType.LOCATION, ZonedDateTime.parse("2026-12-01T08:30:00Z"),
            keyLocationType = FavouriteKeyLocationType.Home, location = FavouriteLocationModel("home", 53.8, -1.55))
        server.accounts.favourites["f-home"] = Json.encodeToJsonElement(home).jsonObject
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Travel")
        device.tap("Saved")
        // the app's own sync runs once the rider is signed in and the app's foreground has settled (5 seconds)
        device.waitFor("Location - Home")
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Home and work", "Location - Home")))
    }
}
