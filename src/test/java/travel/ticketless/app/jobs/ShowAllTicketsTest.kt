package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * Buy tickets: with checked tags that no product carries, the product list says so and offers "Show all tickets",
 * whose tap clears the checked tags and shows every product again.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ShowAllTicketsTest : StandInServerTest() {
    @Test
    fun showAllTicketsClearsTheTagsThatMatchNoProduct() {
        val device = Device()
        device.start()
        signIn(device)
        device.start("travel.ticketless.app.activities.purchase.PurchaseActivity")
        device.tap("All")
        device.tap("Millbrook Town Buses")
        device.pause(2000)
        device.tap("7 days")
        device.pause(1000)
        device.tap("1 day")
        device.pause(1000)
        val none = device.screen()
        assertTrue(none.toString(), "No matching tickets" in none && "Day ticket" !in none && "Week ticket" !in none)
        device.tap("Show all tickets")
        device.pause(1000)
        val all = device.screen()
        assertTrue(all.toString(), "Day ticket" in all && "Week ticket" in all && "No matching tickets" !in all)
    }
}
