package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import adapters.TabsAdapter
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListFragment
import travel.ticketless.app.activities.main.search.nearbyStops.NearbyStopListFragment
import travel.ticketless.app.activities.main.search.nearbyVehicles.NearbyVehicleListFragment
import travel.ticketless.app.activities.main.search.results.SearchHistoryFragment
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment
import travel.ticketless.app.activities.routeList.RouteListFragment
import travel.ticketless.app.device.Device

/**
 * The search's idle page: each tab reads its own title (saved stops first, nearby locations second), and a tap on a
 * tab opens its page; the routes page lists the client's operator's routes.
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

    @Test
    fun eachTabNamesItsOwnPageAndTheRoutesPageListsTheOperatorsRoutes() {
        val device = Device()
        device.start()
        device.tap("@id/discovery_search")
        // the routes tab comes last, past the scrolling strip's edge until a tab beside it is selected
        device.waitUntil(what = "the routes tab") { runCatching { idlePage(device).binding.tabs.let { t -> (0 until t.tabCount).any { t.getTabAt(it)!!.text == "Routes" } } }.getOrDefault(false) }
        val idle = idlePage(device)
        val pages = (idle.binding.viewpager.adapter as TabsAdapter).pages
        val titles = mapOf(FavouriteStopListFragment::class to "Favourites", NearbyStopListFragment::class to "Locations",
            NearbyVehicleListFragment::class to "Vehicles", SearchHistoryFragment::class to "Recent searches", RouteListFragment::class to "Routes")
        // each tab shows and is described by the title of its own page, whichever optional pages are present
        val tabs = idle.binding.tabs
        assertEquals(pages.map { titles[it] }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text?.toString() })
        assertEquals(pages.map { titles[it] }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.contentDescription?.toString() })

        device.tap("Recent searches")
        assertEquals(SearchHistoryFragment::class, pages[idle.binding.viewpager.currentItem])
        // the routes page starts from the client's operator: the stand-in's routes 1 and 2
        device.tap("Routes")
        assertEquals(RouteListFragment::class, pages[idle.binding.viewpager.currentItem])
        device.waitUntil(what = "the operator's routes") { device.screen().containsAll(listOf("Railway Station - Hospital", "College - Park Lane")) }
    }

    /** Location allowed and the phone beside Market Square: the Locations tab lists the stops around it, Market Square first. */
    @Test
    fun besideMarketSquareTheLocationsTabListsItFirst() {
        val device = Device()
        device.start()
        device.allow() // the main screen's notifications
        device.tap("@id/discovery_search")
        device.allow() // the nearby stops page's location
        device.locate(53.8, -1.55)
        device.tap("Locations")
        device.waitFor("Market Square (A)")
        assertEquals(device.screen().toString(), "Market Square (A)", device.screen().first { it.matches(Regex(".+ \\([A-F]\\)")) })
    }

    private fun idlePage(device: Device): SearchIdleFragment {
        val search = (device.activity as MainActivity).findSearchFragment()!!
        return search.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SearchIdleFragment>().single()
    }
}
