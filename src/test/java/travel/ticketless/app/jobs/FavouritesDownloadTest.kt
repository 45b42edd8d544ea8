package travel.ticketless.app.jobs

import app.favourites.FavouritesManager
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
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
import org.koin.core.context.GlobalContext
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
        // The first sync under the account, as the favourites sync runs it: its triggers don't reach it here (the foreground
        // one waits for the process lifecycle's resume, which never comes without the androidx.startup provider; the
        // worker's sync state fails on the account state's type) and the worker's first run is an interval away.
        val favourites = GlobalContext.get().get<FavouritesManager>()
        GlobalContext.get().get<AccountApiClient>().authorizedCompletable(favourites::superviseFavouritesSync).blockingAwait()
        device.tap("Travel")
        device.tap("Saved")
        device.pause(1500)
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Home and work", "Location - Home")))
    }
}
