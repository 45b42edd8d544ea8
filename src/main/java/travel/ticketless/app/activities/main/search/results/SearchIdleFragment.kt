/*
 * Builds the idle search pager from an ordered list of page classes, which a pager adapter turns
 * into pages. The vehicles and routes pages are added only when client settings and the
 * bottom-sheet host allow. Each tab's label comes from looking up its page class in
 * DESCRIBED_PAGES, so labels follow the page rather than its position. The selected position is
 * restored from an int preference in the global store and written back on each page change. The
 * shared view model's recommendedIndex can move the pager later. The fragment is also the tab host
 * that child pages query for insets and activity.
 */
package travel.ticketless.app.activities.main.search.results

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.persistence.store.StoreManager
import com.google.android.material.tabs.TabLayoutMediator
import favourites.viewmodel.EdgeInsetsHost
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import adapters.TabsAdapter as FragmentClassPagerAdapter
import routelist.ActiveTabProvider
import app.search.state.SearchViewModelBase
import app.settings.AppSettingsProvider
import app.contracts.ArrivalSettings
import tabs.ActiveBottomSheetHost
import app.search.ui.TabHostParent
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListFragment
import travel.ticketless.app.activities.main.search.nearbyStops.NearbyStopListFragment
import travel.ticketless.app.activities.main.search.nearbyVehicles.NearbyVehicleListFragment
import travel.ticketless.app.activities.routeList.RouteListFragment
import travel.ticketless.app.databinding.FragmentSearchIdleBinding
import app.util2.ModelVisitor

internal class SearchIdleFragment(
    private val storeProvider: ArrivalSettings,
    private val clientProvider: AppSettingsProvider
) : BaseTicketlessFragment(R.layout.fragment_search_idle), EdgeInsetsHost, TabHostParent, ActiveTabProvider {

    /**
     * This is false when no bottom-sheet host is found, which also turns off the bottom inset
     * below.
     */
    override val isTabActive: Boolean
        get() = parentTabHost?.isActive ?: false

    override val isBottomInsetEnabled: Boolean
        get() = isTabActive

    val parentTabHost: ActiveBottomSheetHost?
        get() = parentFragment as? ActiveBottomSheetHost ?: activity as? ActiveBottomSheetHost

    val binding by fragmentViewBinding(FragmentSearchIdleBinding::bind)

    private val viewModel: SearchViewModelBase by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewPager = binding.viewpager
        // The order gives positions. With both optional pages present: favourites 0, nearby stops
        // 1, vehicles 2, history 3, routes 4. With neither present, history is at 2.
        viewPager.adapter = FragmentClassPagerAdapter(buildList {
            add(FavouriteStopListFragment::class)
            add(NearbyStopListFragment::class)
            if (shouldShowNearbyVehicles()) {
                add(NearbyVehicleListFragment::class)
            }
            add(SearchHistoryFragment::class)
            if (shouldShowRoutes()) {
                add(RouteListFragment::class)
            }

        }, this)

        // With at most five pages, a limit of four on each side keeps every page alive once
        // created, from any position.
        viewPager.offscreenPageLimit = 4
        // Each tab reads its own page: the index below is the page's place in DESCRIBED_PAGES, whichever pages are present.
        TabLayoutMediator(binding.tabs, viewPager) { tab, position ->
            tab.contentDescription = when (DESCRIBED_PAGES.indexOf((viewPager.adapter as FragmentClassPagerAdapter).pages[position])) {
                0 -> getString(R.string.SearchFavouritesContentDescription)
                1 -> getString(R.string.SearchLocationContentDescription)
                2 -> getString(R.string.SearchRecentContentDescription)
                3 -> getString(R.string.SearchVehiclesContentDescription)
                4 -> getString(R.string.SearchRoutesContentDescription)
                else -> getString(R.string.SearchRecentContentDescription)
            }
            tab.text = tab.contentDescription
        }.attach()

        // without a stored choice: nearby stops when location is available, otherwise the search history tab
        val selected = with(ModelVisitor) { storeProvider.getStore(StoreManager.StoreType.GLOBAL).getIntPreference(
            SELECTED_TAB_KEY
        ) } ?: when {
            viewModel.isLocationEnabled() -> 1
            shouldShowNearbyVehicles() -> 3
            else -> 2
        }

        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(selected, false)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The stored value is a raw pager position, so it depends on which optional pages were
            // present when it was saved.
            override fun onPageSelected(position: Int) {
                with(ModelVisitor) { storeProvider.getStore(StoreManager.StoreType.GLOBAL).setIntPreference(
                    SELECTED_TAB_KEY,
                    position
                ) }
            }
        })

        viewModel.state.observe(viewLifecycleOwner, {
            // recommendedIndex is a pager position and is applied with a smooth scroll.
            if (it.recommendedIndex != null) {
                binding.viewpager.setCurrentItem(it.recommendedIndex!!, true)
            }
        })
    }

    private fun shouldShowRoutes(): Boolean {
        // Routes need the client's route-list flag and a ready host. With no host, the elvis
        // default of true counts as ready.
        return clientProvider.client.isRouteListEnabled() && (parentTabHost?.isReady ?: true)
    }

    private fun shouldShowNearbyVehicles(): Boolean {
        // Vehicles need either tracking enabled, or location on together with vehicle location
        // allowed, and also a locked host. No host counts as locked.
        return (clientProvider.client.isVehicleTrackingEnabled() || (viewModel.isLocationEnabled() && clientProvider.client.isVehicleLocationAllowed())) && (parentTabHost?.isLocked
            ?: true)
    }

    /** The nearby stops page is always among the pages (index 1). */
    fun hasNearbyTab(): Boolean = true

    /** The saved stops are the favourites page, always the first. */
    fun hasSavedTab(): Boolean = true

    companion object {
        private const val SELECTED_TAB_KEY = "selected_search_tab_index"

        /** The pages in the order of their tab descriptions. */
        private val DESCRIBED_PAGES = listOf(FavouriteStopListFragment::class, NearbyStopListFragment::class,
            SearchHistoryFragment::class, NearbyVehicleListFragment::class, RouteListFragment::class)
    }
}
