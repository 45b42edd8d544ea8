/*
 * Shows one level of custom links in a RecyclerView. A null root id is the top level, drawn
 * compact without dividers, and any other id lists the links under that link. Items come from the
 * activity-scoped view model, and clicks go back to the same view model, where the activity picks
 * them up. Only the first click in each clickThrottleMillis window gets through: with 500 ms, taps
 * at 0, 200 and 600 ms pass at 0 and 600.
 */
package travel.ticketless.app.activities.customLinks

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import decoration.ItemDividerDecoration
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import agency.links.CustomLinkAdapter
import links.CustomLinkAdapterBase
import agency.links.CustomLinksViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentCustomLinksBinding
import app.util2.setInsetsListenerWithOffset
import app.util2.loadDrawable

class CustomLinksFragment(private val adapter: CustomLinkAdapterBase) : BaseTicketlessFragment(R.layout.fragment_custom_links) {

    companion object {
        private const val CUSTOM_LINK_ROOT_ID = "CUSTOM_LINK_ROOT_ID"

        /**
         * A null root id leaves the bundle empty, so onCreate reads null and the page is treated
         * as top level.
         */
        fun newArgs(rootId: String?): Bundle {
            return Bundle().apply {
                rootId?.let { putString(CUSTOM_LINK_ROOT_ID, it) }
            }
        }
    }

    internal val viewModel: CustomLinksViewModel by activityViewModel()
    private val binding by fragmentViewBinding(FragmentCustomLinksBinding::bind)

    private var rootId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootId = arguments?.getString(CUSTOM_LINK_ROOT_ID)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The injected adapter outlives the view, so detaching it here lets the destroyed
        // RecyclerView be released.
        binding.listView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must be a CustomLinkAdapter, since the casts below fail for any other
        // CustomLinkAdapterBase.
        val isTopLevel = rootId == null
        (adapter as CustomLinkAdapter).compact = isTopLevel
        binding.listView.run {
            layoutManager = LinearLayoutManager(requireContext())
            if (!(this@CustomLinksFragment.adapter as CustomLinkAdapter).compact) {
                addItemDecoration(ItemDividerDecoration(context, loadDrawable(R.drawable.linear_divider, context), 24))
            }
            adapter = this@CustomLinksFragment.adapter as RecyclerView.Adapter<*>
            setHasFixedSize(true)
        }
        binding.listView.setInsetsListenerWithOffset(0)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not get a second one.
        viewModel.links(rootId).observe(viewLifecycleOwner, adapter::setItems)

        (adapter as CustomLinkAdapter).clicks
            .throttleFirst((adapter as CustomLinkAdapter).listener.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onClick)
            .addTo(disposables)
    }

    // Hands the clicked link to the activity, which opens it: a link with links under it as a new page of the list
    private fun onClick(link: AgencyCustomLinkModel) {
        // The fragment must be hosted by CustomLinksActivity. Clicks are observed on the main
        // thread because setValue below requires it.
        val activity: CustomLinksActivity = requireActivity() as CustomLinksActivity
        activity.viewModel.liveData.setValue(link)
    }
}
