/*
 * Shows stop calls in a RecyclerView and fades the list in when the first data arrives. Lists flow
 * from the activity-scoped view model's LiveData into the adapter through swapData. Positions
 * emitted by the adapter's subject are scrolled to on the main thread. One animator is shared by
 * the fade, the scroll handler that ends it, and onDestroyView, which cancels it.
 */
package travel.ticketless.app.activities.stopCalls

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import app.settings.AppSettingsProvider

import app.stopcalls.StopCallsAdapter
import app.stopcalls.StopCallsEvents
import app.stopcalls.StopCallsScreen as StopCallsView
import app.stopcalls.StopCallsViewModel

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentStopCallsBinding

/**
 * The injected adapter must also be a StopCallsAdapter and a RecyclerView.Adapter, because
 * onViewCreated casts it to both.
 */
class StopCallsFragment(
	private val adapter: StopCallsEvents,
	private val appSettings: AppSettingsProvider
) : BaseTicketlessFragment(R.layout.fragment_stop_calls), StopCallsView {

	companion object

	/**
	 * This flag is not reset in onDestroyView, so the fade runs only once per fragment instance
	 * and not after the view is recreated.
	 */
	private var initialScrollDone = false

	private var animator: ValueAnimator? = null

	internal val binding by fragmentViewBinding(FragmentStopCallsBinding::bind)

	private val viewModel: StopCallsViewModel by activityViewModel()

	// Duration of the fade-in shown when the first stop calls arrive.
	private val fadeInDuration by lazy {
		resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The adapter comes from the constructor and outlives the view, so it is detached here.
		binding.recyclerView.adapter = null
		// The animator's update listener writes to the binding's view, so it must stop with the
		// view.
		animator?.cancel()
		animator = null
	}

	/**
	 * When a scroll is requested, ending a running fade first jumps alpha to 1, so the list is
	 * fully visible while it moves.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		with(binding.recyclerView) {
			adapter = this@StopCallsFragment.adapter as RecyclerView.Adapter<*>
			layoutManager = LinearLayoutManager(requireContext())
			setHasFixedSize(true)
		}
		(adapter as StopCallsAdapter)
			.subject
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy(onNext = { position ->
				animator?.end()
				binding.recyclerView.smoothScrollToPosition(position)
			})
			.addTo(disposables)

		viewModel
			.stopCallsLiveData
			.observe(viewLifecycleOwner) { stopCalls ->
				adapter.swapData(stopCalls)
				if (!initialScrollDone) {
					initialScrollDone = true
					// The fade animates alpha from 0 to 1 over the platform's medium duration.
					animator = ValueAnimator.ofFloat(0f, 1f).apply {
						duration = fadeInDuration
						addUpdateListener { binding.recyclerView.alpha = it.animatedValue as Float }
						start()
					}
				}
			}
	}
}
