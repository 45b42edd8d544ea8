/*
 * Hosts a drill-down list of an agency's custom links, with one CustomLinksFragment per level in a
 * single container. onCreate starts the view model with the agency id from the intent and shows
 * the root link. Each later showLink call replaces the fragment and pushes a back stack entry
 * named after the link's label. The toolbar title is recomputed on every back stack change: from
 * the root link when the stack is empty, and from the top entry's name otherwise.
 */
package travel.ticketless.app.activities.customLinks

import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.IntentCompat
import androidx.fragment.app.commit
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import agency.links.CustomLinksViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tickets.TicketRepository
import settings.ActionDispatcher
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.databinding.ActivityCustomLinksBinding
import app.util2.clearInsetsListener

class CustomLinksActivity : BaseTicketlessActivity(R.layout.activity_custom_links) {
    override val hasBackNavigation: Boolean
        get() = true

    val viewModel: CustomLinksViewModel by viewModel()
    private val binding by activityViewBinding(ActivityCustomLinksBinding::bind)
    internal val injectedService = inject<TicketRepository>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the toolbar title in step with the back stack
        supportFragmentManager.addOnBackStackChangedListener { updateActionBarTitle() }

        setSupportActionBar(binding.toolbar)
        binding.toolbar.clearInsetsListener()
        updateActionBarTitle()

        intent.getStringExtra("AGENCY_ID")?.let { viewModel.init(it) }

        // A link tapped in a page comes back through the view model and is opened here.
        viewModel.liveData.observe(this) { ActionDispatcher(4, this).invoke(it) }

        // Runs only on first creation. After recreation the FragmentManager restores the shown
        // fragment and the back stack itself, and adding the root again would place a second root
        // page.
        if (savedInstanceState == null) {
            // The class loader must be set before the parcelable extra is read, so that
            // AgencyCustomLinkModel can be unmarshalled.
            intent.setExtrasClassLoader(AgencyCustomLinkModel::class.java.classLoader)
            showLink(
                IntentCompat.getParcelableExtra(intent, "ROOT_CUSTOM_LINK", AgencyCustomLinkModel::class.java),
                backstack = true
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * backstack = true skips pushing, so the root page is shown with no back stack entry and no
     * animation, and back from it leaves the activity. Otherwise the entry's name is the link's
     * label, which updateActionBarTitle later shows. A null link gives a null name and a fragment
     * with no root id.
     */
    fun showLink(link: AgencyCustomLinkModel?, backstack: Boolean = false) {
        supportFragmentManager.commit {

            if (!backstack) {
                addToBackStack(link?.label)
                setCustomAnimations(
                    R.anim.ttl_backstack_enter_forward,
                    R.anim.ttl_backstack_exit_forward,
                    R.anim.ttl_backstack_enter_back,
                    R.anim.ttl_backstack_exit_back
                )
            }
            replace(
                R.id.fragment_host,
                CustomLinksFragment::class.java,
                CustomLinksFragment.newArgs(link?.linkId)
            )
        }
    }

    fun updateActionBarTitle() {
        val fragmentManager = supportFragmentManager
        val actionBar = supportActionBar
        actionBar?.title = if (fragmentManager.backStackEntryCount == 0) {
            intent.setExtrasClassLoader(AgencyCustomLinkModel::class.java.classLoader)
            IntentCompat.getParcelableExtra(intent, "ROOT_CUSTOM_LINK", AgencyCustomLinkModel::class.java)?.label
        } else {
            // With two pages pushed the count is 2, so index 1 names the page on top.
            val fragmentIndex = fragmentManager.backStackEntryCount - 1
            fragmentManager.getBackStackEntryAt(fragmentIndex).name
        }
    }
}
