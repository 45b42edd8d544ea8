package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment
import travel.ticketless.app.device.Device

/**
 * The search's idle page: each tab reads its own title (saved stops first, nearby locations second), and a tap on a
 * tab opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SearchIdleTabsTest : StandInServerTest() {
    @Test
    fun theIdleTabsReadTheirTitlesAndATapOpensThePage() {
        val device = Device()
        device.start()
        device.tap("@id/discovery_search")
        device.waitUntil(what = "the idle page") { runCatching { idlePage(device).binding.tabs.tabCount >= 2 }.getOrDefault(false) }
        val idle = idlePage(device)
        val tabs = idle.binding.tabs
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.contentDescription?.toString() }
        assertEquals(titles.toString(), listOf("Favourites", "Locations"), titles.take(2))

        device.tap("Favourites")
        assertEquals(0, idle.binding.viewpager.currentItem)
        assertFalse(device.screen().toString(), "Allow location access to find stops near you." in device.screen())

        device.tap("Locations")
        assertEquals(1, idle.binding.viewpager.currentItem)
        assertTrue(device.screen().toString(), "Allow location access to find stops near you." in device.screen())
    }

    private fun idlePage(device: Device): SearchIdleFragment {
        val search = (device.activity as MainActivity).findSearchFragment()!!
        return search.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SearchIdleFragment>().single()
    }
}
