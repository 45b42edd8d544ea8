package travel.ticketless.app.jobs

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * Buy tickets: the product list's filter chips are the products' tags; a chip's tap leaves the products with that
 * tag, a second tap shows them all again; with checked tags that no product carries, the list says so and offers
 * "Show all tickets", whose tap clears the checked tags and shows every product again.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ProductFiltersTest : StandInServerTest() {
    private fun operatorProducts(): Device {
        val device = operatorTickets()
        device.waitUntil(what = "the products") { device.screen().containsAll(listOf("From £2.25", "From £9.00")) }
        return device
    }

    @Test
    fun aChipTapNarrowsTheListToTheTaggedProducts() {
        val device = operatorProducts()
        val all = device.screen()
        assertTrue(all.toString(), "1 day" in all && "7 days" in all && "From £2.25" in all && "From £9.00" in all)
        device.tap("7 days")
        device.waitUntil { "From £2.25" !in device.screen() }
        val week = device.screen()
        assertTrue(week.toString(), "Week ticket" in week && "From £9.00" in week)
        assertFalse(week.toString(), "Day ticket" in week || "From £2.25" in week)
        device.tap("7 days")
        device.waitFor("From £2.25")
        val again = device.screen()
        assertTrue(again.toString(), "From £2.25" in again && "From £9.00" in again)
    }

    @Test
    fun showAllTicketsClearsTheTagsThatMatchNoProduct() {
        val device = operatorProducts()
        device.tap("7 days")
        device.tap("1 day")
        device.waitFor("No matching tickets")
        val none = device.screen()
        assertTrue(none.toString(), "No matching tickets" in none && "Day ticket" !in none && "Week ticket" !in none)
        device.tap("Show all tickets")
        device.waitUntil { device.screen().containsAll(listOf("Day ticket", "Week ticket")) }
        val all = device.screen()
        assertTrue(all.toString(), "Day ticket" in all && "Week ticket" in all && "No matching tickets" !in all)
    }
}
