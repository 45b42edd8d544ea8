package travel.ticketless.app.jobs

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.search.results.SearchHistoryFragment
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment
import travel.ticketless.app.device.Device

/**
 * The travel map's search opens on its idle page (saved, nearby and recent tabs); after a stop is picked from the
 * stand-in's results, the search opened again lists that stop, and only it, among the recent searches.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SearchPagesTest : StandInServerTest() {
    @Test
    fun theSearchOpensIdleAndListsAPickedStopAmongRecentSearches() {
        val device = Device()
        device.start()
        device.tap("@id/discovery_search")
        device.waitUntil(what = "the idle page") { runCatching { idlePage(device).view?.isShown == true }.getOrDefault(false) }
        assertTrue("the idle page is not shown", idlePage(device).view?.isShown == true)
        showRecentSearches(device)
        assertFalse(device.screen().toString(), "Station Road (B)" in device.screen())

        device.back()
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Station")
        device.waitFor("Railway Station (C)")
        device.tap("Station Road (B)")
        device.back()

        device.tap("@id/discovery_search")
        device.waitUntil(what = "the idle page") { runCatching { idlePage(device).view?.isShown == true }.getOrDefault(false) }
        assertTrue("the idle page is not shown", idlePage(device).view?.isShown == true)
        showRecentSearches(device)
        assertTrue(device.screen().toString(), "Station Road (B)" in device.screen())
        assertFalse(device.screen().toString(), "Railway Station (C)" in device.screen())
    }

    /**
     * A custom location picked (as a favourite one is, which recent searches can't store) after a stop leaves the stop
     * among the recent searches.
     */
    @Test
    fun aPickedCustomLocationLeavesTheStopAmongRecentSearches() {
        val device = Device()
        device.start()
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Station")
        device.waitFor("Railway Station (C)")
        device.tap("Station Road (B)")
        device.back()
        val shop = AgencyCustomLocationModel("48", "mtb-travel-shop", "Millbrook Travel Shop", location = LocationModel(53.8005, -1.5495))
        (device.activity as MainActivity).onSearchItemSelected(SearchItemModel.CustomLocation(shop))
        device.settle()
        device.back()

        device.tap("@id/discovery_search")
        device.waitUntil(what = "the idle page") { runCatching { idlePage(device).view?.isShown == true }.getOrDefault(false) }
        showRecentSearches(device)
        assertTrue(device.screen().toString(), "Station Road (B)" in device.screen())
    }

    private fun idlePage(device: Device): SearchIdleFragment {
        val search = (device.activity as MainActivity).findSearchFragment()!!
        return search.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SearchIdleFragment>().single()
    }

    /** Moves the idle page's pager to the recent searches tab, as a swipe would (its tabs carry no text). */
    private fun showRecentSearches(device: Device) {
        val idle = idlePage(device)
        val pager = idle.binding.viewpager
        val page = (0 until pager.adapter!!.itemCount)
            .first { idle.childFragmentManager.findFragmentByTag("f$it") is SearchHistoryFragment }
        pager.setCurrentItem(page, false)
        device.settle()
    }
}
