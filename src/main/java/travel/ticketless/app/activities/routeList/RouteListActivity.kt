/*
 * Hosts the route list screen: it puts an optional agency id from the intent into the shared view
 * model and sets up the toolbar with up navigation. Its search menu sends query text to a
 * DispatchingCallback and expand or collapse events to a SearchActionListener. The home item goes
 * through the back dispatcher.
 */
package travel.ticketless.app.activities.routeList

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.callbacks3.DispatchingCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.routelist.GiftingViewModel
import app.routelist.SearchActionListener
import app.util2.clearInsetsListener
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.databinding.ActivityRouteListBinding

class RouteListActivity : BaseTicketlessActivity(R.layout.activity_route_list) {

    override val homeUpEnabled = true

    /**
     * The binding is read only after super.onCreate has set the content layout.
     */
    private val binding: ActivityRouteListBinding by viewBinding(ActivityRouteListBinding::bind)

    val viewModel: GiftingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the extra is missing, setAgencyId is not called and the view model keeps its
        // current agency.
        val agencyId = (intent.getStringExtra("AGENCY_ID"))
        agencyId?.let { viewModel.setAgencyId(it) }

        // The insets listener is cleared before the toolbar becomes the action bar.
        clearInsetsListener(binding.toolbar)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_search, menu)

        // If the menu has no such item, no listener is attached, but the menu is still shown
        // because true is returned.
        menu.findItem(R.id.pinMapSearchMenuItem)?.let { menuItem ->
            (menuItem.actionView as? SearchView)
                ?.setOnQueryTextListener(DispatchingCallback(10, this))

            (menuItem.actionView as? SearchView)?.apply {

                val queryTextView =
                    findViewById<TextView>(2131362997)
                // Hiding the query field's descendants from accessibility leaves the description
                // set on the SearchView itself to be announced.
                queryTextView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

                contentDescription = getString(2132018610)

                queryHint = getString(2132018611)
            }

            menuItem.setOnActionExpandListener(SearchActionListener(this, 0))
        }

        return true
    }

    /**
     * Up navigation uses the same back dispatcher as the system back action, so any registered
     * back callbacks also run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
