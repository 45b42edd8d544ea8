/*
 * Wires a toolbar, a two-page ViewPager2 and its tabs, then forwards search text to the view
 * model. The pages list feeds both the adapter's fragments and the mediator's labels, so a page
 * and its tab share a position; the pager is fully wired before the intent is handled.
 */
package travel.ticketless.app.activities.galroVel

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.galrovel.SwitchingConsumer
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.galroVel.fragment.GalroVelNetworkFragment
import travel.ticketless.app.activities.galroVel.fragment.GalroVelRoutesFragment
import travel.ticketless.app.databinding.ActivityGalroVelBinding

/**
 * Service status of an operator's network: a routes tab and a network tab (page 1, opened first
 * when the DEFAULT_TAB_NETWORK extra is set). The search field filters the routes.
 */
class GalroVelActivity : BaseTicketlessActivity(R.layout.activity_galro_vel) {

    override val homeUpEnabled = true

    val viewModel: GalroVelViewModel by viewModel()

    val binding by activityViewBinding(ActivityGalroVelBinding::bind)

    /**
     * Each entry pairs a fragment class with its tab label; position 0 is routes and 1 is network.
     */
    private val pages = listOf(
        GalroVelRoutesFragment::class.java to R.string.galro_vel_tab_routes,
        GalroVelNetworkFragment::class.java to R.string.galro_vel_tab_network,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar must become the support action bar first, or supportActionBar is null and no
        // up arrow shows.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The pages come from the scope's fragment factory, which builds both tab fragments.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size

            override fun createFragment(position: Int): Fragment =
                supportFragmentManager.fragmentFactory.instantiate(classLoader, pages[position].first.name)
        }
        // Attach after the adapter is set, because the mediator needs it to create one tab per
        // page.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.setText(pages[position].second)
        }.attach()

        // Only a fresh start picks the default tab; a restored pager keeps its page.
        if (savedInstanceState == null) {
            SwitchingConsumer(0, this).accept(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // If the item is missing or its action view isn't a SearchView, the as? cast yields null
        // and no listener is set.
        menuInflater.inflate(R.menu.menu_search, menu)
        (menu.findItem(R.id.pinMapSearchMenuItem)?.actionView as? SearchView)?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submit and each text change both set the filter, so it follows typing.
                    viewModel.setRouteFilter(query)
                    // True tells the SearchView the query is handled, so it runs no default search
                    // action.
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    viewModel.setRouteFilter(newText)
                    return true
                }
            },
        )
        return true
    }
}
