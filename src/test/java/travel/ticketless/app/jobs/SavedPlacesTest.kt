/*
 * Each test begins from the device that savedMarketSquare() returns and drives the app by visible
 * text and view ids. The first two reach the stop's panel from the Saved page and from the
 * search's Favourites tab, then check the panel's first five screen lines. The third deletes the
 * stop in ManageFavouritesActivity and waits for the empty list.
 */
package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesActivity

/**
 * Saved places: a stop saved from its panel is listed on the Saved page under its heading; picked there or in the
 * search's Favourites tab it opens its panel as saved; the manage screen lists it and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SavedPlacesTest : StandInServerTest() {
    @Test
    fun aSavedStopPickedOnTheSavedPageOpensItsPanelAsSaved() {
        val device = savedMarketSquare()
        device.tap("Saved")
        // Waits for all three texts together, since the page can still be filling after the tap.
        device.waitUntil { device.screen().containsAll(listOf("Saved places", "Market Square (A)", "Edit saved places")) }

        device.tap("Market Square (A)")
        device.waitFor("Live departures")
        assertTrue(device.activity is MainActivity)
        // take(5) is order-sensitive. Its fifth entry, Saved, shows the panel in its saved state,
        // and the screen text is the failure message.
        assertEquals(device.screen().toString(), listOf("Market Square (A)", "Live departures", "Directions", "Hide lines", "Saved"), device.screen().take(5))
    }

    @Test
    fun aSavedStopPickedInTheSearchsFavouritesTabOpensItsPanel() {
        val device = savedMarketSquare()
        device.tap("@id/discovery_search")
        device.tap("Favourites")
        device.tap("Market Square (A)")
        device.waitFor("Live departures")
        // The Favourites tab must open the same panel, with the same first five lines, as the
        // Saved page does.
        assertEquals(device.screen().toString(), listOf("Market Square (A)", "Live departures", "Directions", "Hide lines", "Saved"), device.screen().take(5))
    }

    @Test
    fun theManageScreenListsTheSavedStopAndDeletesIt() {
        val device = savedMarketSquare()
        device.tap("Saved")
        device.tap("Edit saved places")
        assertTrue(device.activity is ManageFavouritesActivity)
        device.waitFor("Market Square")

        // The delete button is tapped and then Done, after which the Saved page's empty state
        // should replace the stop.
        device.tap("@id/delete_button")
        device.tap("Done")
        device.waitUntil { device.screen().containsAll(listOf("Saved places", "No saved places")) }
        // Repeats the waited-for condition as an assertion, so a failure prints what the screen
        // showed.
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Saved places", "No saved places")))
        assertTrue(device.screen().toString(), "Market Square (A)" !in device.screen())
    }
}
