/*
 * Shows the results of a journey search: the chosen origin and destination, the time the journeys
 * leave or arrive, and either a list of journeys or a loading, empty or error state. Data comes
 * from the activity-scoped JourneyTimeViewModel through LiveData observers set up in
 * onViewCreated. Those observers rebind the two NodeButtonViews, the time label and the
 * RecyclerView adapter. User actions go the other way: they are throttled and passed to the
 * Coordinator. The injected SegmentSelectionListener is cast both to RecyclerView.Adapter and to
 * JourneyResultsAdapter, so it must be both.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.results

import accessibility.addAccessibilityAction
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import app.settings.AppSettingsProvider
import app.util2.IconColors
import app.util2.ImageLoadingUtils
import app.util2.TransitStopIcons
import app.util2.fadeIn
import app.util2.localDateTimeNow
import app.util2.postRelayout
import app.util2.throttleFirstClicks
import app.util2.toLiveData
import analytics.events.AnalyticsTracker
import analytics.events.JourneyPlanEvent
import app.alerts.ui.reportError
import extensions.viewClicks
import app.alerts.di.IconManager
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import app.lanveno.Coordinator
import app.lanveno.ErrorMapper
import app.lanveno.JourneyTimeViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ticket.display.placeIconRes
import app.ticket.display.ScrollDirectionLock
import app.ui.transitions.PlannerCallback
import app.ui.transitions.PullEdgeEffectFactory
import app.dispatch2.JourneyResultsAdapter
import app.dispatch2.SegmentSelectionListener
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import app.dispatch2.EmptyState
import app.dispatch2.ErrorState
import app.dispatch2.LoadingState
import app.dispatch2.ResultsData
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel
import travel.ticketless.app.databinding.FragmentJourneyPlannerResultsBinding
import travel.ticketless.app.ui.views.NodeButtonView

/**
 * Every collaborator except the view model comes in through the constructor. The view model is
 * shared with the host activity through activityViewModel.
 */
class JourneyResultsFragment(
    private val journeyResultsAdapter: SegmentSelectionListener,
    val coordinator: Coordinator,
    private val errorMapper: ErrorMapper,
    private val configManager: AppSettingsProvider,
    private val feedbackService: AnalyticsTracker,
    private val iconManager: IconManager,
    private val clock: Clock
) : BaseTicketlessFragment(R.layout.fragment_journey_planner_results), PlannerCallback {
    private val binding by fragmentViewBinding(FragmentJourneyPlannerResultsBinding::bind)
    private val viewModel: JourneyTimeViewModel by activityViewModel()
    /**
     * Last known toolbar collapse position. It is captured from targetPosition in onPause,
     * reapplied in onResume, and stored in the saved-instance Bundle under
     * toolbar_transition_progress.
     */
    private var toolbarTransitionProgress = 0f
    /**
     * Makes onResume report onPointsAwarded only once per fragment instance, not on every resume.
     */
    private var feedbackSent = false
    /**
     * This field lives longer than the view. When the view is rebuilt for the same instance,
     * onViewCreated skips the LeaveNow refresh and keeps the journey time the view model already
     * holds.
     */
    private var leaveNowApplied = false

    private val timeOnlyFormatter by lazy {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }

    /**
     * The pattern comes from getBestDateTimePattern for the first configured locale, so the
     * weekday-day-month skeleton follows local ordering.
     */
    private val dateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(
            DateFormat.getBestDateTimePattern(resources.configuration.locales[0], "EEE d MMM")
        )
    }

    /**
     * Only the sign of compareTo matters here; the reference point is the midnight that starts
     * tomorrow. If it is now 22:10, 23:30 today and exactly midnight both show time only, while
     * 00:15 tomorrow shows date and time through R.string.datetime_format. The format(...) calls
     * inside are LocalDateTime's own member format, not this extension.
     */
    private fun LocalDateTime.format(): String {
        val type = compareTo(clock.localDateTimeNow().plusDays(1).truncatedTo(ChronoUnit.DAYS));
        return when {
            type > 0 -> {
                val date = format(dateTimeFormatter)
                val time = format(timeOnlyFormatter)
                getString(R.string.datetime_format, date, time)
            }
            else -> {
                format(timeOnlyFormatter)
            }
        }
    }

    /**
     * Sets the button's text, icon and size for each NodeModel type, then builds a spoken
     * description. The destination flag only chooses the origin or destination prefix for that
     * description.
     */
    private fun bindNode(v: NodeButtonView, node: NodeModel, destination: Boolean) {
        when (node) {
            is NodeModel.CurrentLocation -> {
                v.text = getString(R.string.current_location)
                v.setIcon(R.drawable.ic_utx_location, R.color.amount, null)
                v.largeIcon = true
            }
            is NodeModel.Place -> {
                // A user-given customName takes priority over the place's own label, here and in
                // the TransitStop and CustomLocation branches.
                v.text = node.customName ?: node.place.formatedLabel
                v.setIcon(node.place.placeIconRes, null, R.color.card_background)
                v.largeIcon = false
            }
            is NodeModel.SearchResult -> {
                v.text = node.customName ?: node.result.name
                // SearchItemModel types other than Place, TransitStop and CustomLocation get a
                // text but keep whatever icon the view already had.
                when (val searchResult = node.result) {
                    is SearchItemModel.Place -> {
                        val iconRes = searchResult.place.placeIconRes
                        v.setIcon(iconRes, R.color.brand_light, R.color.card_background)
                        v.largeIcon = false
                    }
                    is SearchItemModel.TransitStop -> {
                        bindIcon(v, searchResult.transitStop.icon, TransitStopIcons.getIconResId(searchResult.transitStop))
                    }
                    is SearchItemModel.CustomLocation -> {
                        bindIcon(v, searchResult.customLocation.icon, R.drawable.ic_utx_address)
                    }
                    else -> {}
                }
            }
            is NodeModel.TransitStop -> {
                v.text = node.customName ?: node.transitStop.name
                bindIcon(v, node.transitStop.icon, TransitStopIcons.getIconResId(node.transitStop))
            }
            is NodeModel.CustomLocation -> {
                v.text = node.customName ?: node.customLocation.formatedLabel
                bindIcon(v, node.customLocation.icon, R.drawable.ic_utx_address)
            }
            is NodeModel.KeyLocation -> {
                // Every key-location type other than Home is labelled and drawn as work, both here
                // and in the content description.
                val name = when (node.type) {
                    FavouriteKeyLocationType.Home -> R.string.fav_key_label_home
                    else -> R.string.fav_key_label_work
                }
                v.text = getString(name)
                val icon = when (node.type) {
                    FavouriteKeyLocationType.Home -> R.drawable.ic_utx_house
                    else -> R.drawable.ic_utx_briefcase
                }
                // KeyLocation uses the small icon, like every branch other than CurrentLocation.
                v.setIcon(icon, R.color.brand, R.color.white)
                v.largeIcon = false
            }
        }

        // Builds text such as "Destination - Central Station" from the type string and a label.
        // The view text set above is not reused.
        val type = if (destination) R.string.destination else R.string.origin
        v.contentDescription = buildString {
            append(getString(type))
            append(" - ")
            // Unlike the visible text, this label ignores customName and reads the underlying name
            // of the place, stop or location.
            val label = when (node) {
                is NodeModel.CurrentLocation -> getString(R.string.current_location)
                is NodeModel.Place -> node.place.formatedLabel
                is NodeModel.SearchResult -> node.result.name
                is NodeModel.TransitStop -> node.transitStop.name
                is NodeModel.CustomLocation -> node.customLocation.formatedLabel
                is NodeModel.KeyLocation -> {
                    when (node.type) {
                        FavouriteKeyLocationType.Home -> getString(R.string.fav_key_label_home)
                        else -> getString(R.string.fav_key_label_work)
                    }
                }
            }
            append(label)
        }
    }

    /**
     * Passes the optional IconModel, together with a fallback drawable resource, to IconColors for
     * the drawable, tint and background. The result is applied straight to the button's inner icon
     * view.
     */
    private fun bindIcon(
        v: NodeButtonView,
        icon: IconModel?,
        @DrawableRes fallback: Int
    ) {
        val drawable =
            IconColors.getIconDrawable(icon, v.context, iconManager, fallback)
        val tintColor = IconColors.getIconTint(icon, v.context, iconManager)
        val bgColor = IconColors.getIconColor(icon, v.context)
        val iconView = v.binding.icon
        iconView.setImageDrawable(drawable)
        ImageLoadingUtils.setTintColor(iconView, tintColor)
        iconView.background = ColorDrawable(bgColor)
        v.largeIcon = false
    }

    /**
     * Reached from the accessibility action and from the edge-effect factory. It reloads with the
     * view model's current settings and logs jp_results_refreshed.
     */
    override fun onRefresh() {
        viewModel.refresh()
        session.logEvent("jp_results_refreshed")
    }

    override fun onPullStart() {
        // ignore
    }

    override fun onPullEnd() {
        // ignore
    }

    /**
     * The adapter is a constructor dependency that outlives each view. Detaching it here keeps it
     * from holding on to the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.list.adapter = null
    }

    override fun onPause() {
        super.onPause()
        // targetPosition is read here, while the binding is still valid, so that onResume and
        // onSaveInstanceState have a value to use.
        toolbarTransitionProgress = binding.toolbarLayout.targetPosition
    }

    override fun onResume() {
        super.onResume()
        binding.toolbarLayout.setProgress(toolbarTransitionProgress)

        if (!feedbackSent) {
            feedbackService.onPointsAwarded(JourneyPlanEvent.INSTANCE)
            feedbackSent = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the value captured in the last onPause, not a fresh reading of the toolbar.
        outState.putFloat("toolbar_transition_progress", toolbarTransitionProgress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation, the saved progress is applied both to the field and to the toolbar, so a
        // later onPause or onResume starts from it.
        if (savedInstanceState != null) {
            val progress = savedInstanceState.getFloat("toolbar_transition_progress")
            toolbarTransitionProgress = progress
            binding.toolbarLayout.setProgress(progress)
        }
        binding.toolbar.setNavigationOnClickListener {
            coordinator.handleOnBackPressed()
        }
        // Half of the height difference between a primary button and a toolbar button. For
        // example, 48 px and 36 px give 6 px, which is passed for all four sides.
        val spacing = (resources.getDimensionPixelSize(R.dimen.btn_primary_height) - resources.getDimensionPixelSize(R.dimen.journey_panel_toolbar_button_height)) / 2
        binding.editLocationsButton.postRelayout(left = spacing, top = spacing, right = spacing, bottom = spacing)
        binding.list.run {
            // Fails with ClassCastException if the injected listener is not also a
            // RecyclerView.Adapter.
            adapter = journeyResultsAdapter as RecyclerView.Adapter<*>

            layoutManager = LinearLayoutManager(requireContext())
            // One ScrollDirectionLock instance is registered both as a touch listener and as a
            // scroll listener.
            val scrollLock = ScrollDirectionLock()
            addOnItemTouchListener(scrollLock)
            addOnScrollListener(scrollLock)
            // Tells RecyclerView that adapter changes never resize the list itself, so it can skip
            // a full relayout when items change.
            setHasFixedSize(true)
            // Lets accessibility users trigger the same refresh as the pull gesture.
            addAccessibilityAction(this, getString(R.string.refresh_results_a11y)) {
                onRefresh()
            }
            // The factory receives this fragment as its PlannerCallback. The onRefresh,
            // onPullStart and onPullEnd overrides here are what it can invoke.
            edgeEffectFactory = PullEdgeEffectFactory(
                binding.loadingProgress,
                listOf(
                    binding.emptyError,
                    binding.errorDescription,
                    binding.attribution
                ),
                this@JourneyResultsFragment
            )
        }

        // The feedback entry is shown only when the client settings enable feedback.
        binding.listFeedback.setVisibility(if (configManager.client.isFeedbackEnabled) View.VISIBLE else View.GONE)

        // Each click stream is throttled, and its subscription is collected in disposables. With
        // RxJava throttleFirst and a 500 ms window, taps at 0, 200 and 600 ms let through 0 and
        // 600.
        binding.close.throttleFirstClicks(configManager).subscribeBy(
            onNext = { coordinator.handleOnBackPressed() }
        ).addTo(disposables)

        binding.destinationContainer.throttleFirstClicks(configManager)
            .subscribeBy(
                onNext = { coordinator.handleOnEditDestination() }
            ).addTo(disposables)

        // This button's throttle window comes from an integer resource rather than from the
        // settings provider.
        binding.editLocationsButton.viewClicks()
            .throttleFirst(resources.getInteger(2131427401).toLong(), TimeUnit.MILLISECONDS)
            .subscribeBy(
                onNext = { coordinator.handleOnEditLocations() }
            ).addTo(disposables)

        binding.leaveLabel.throttleFirstClicks(configManager)
            .subscribeBy(
                onNext = { coordinator.handleOnLeaveAt() }
            ).addTo(disposables)

        binding.listFeedback.throttleFirstClicks(configManager)
            .subscribeBy(
                onNext = { coordinator.handleOnFeedback() }
            ).addTo(disposables)

        (journeyResultsAdapter as JourneyResultsAdapter).clicks
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .subscribeBy(
                onNext = { coordinator.handleOnSelectSegment(it) }
            ).addTo(disposables)

        val vm = viewModel
        // Runs on the first view creation only, so returning to the results keeps a chosen
        // leave-at or arrive-by time.
        if (!leaveNowApplied) {
            vm.refresh(JourneyTime.LeaveNow)
            leaveNowApplied = true
        }
        // Both node observers unwrap the subject value with get() and are bound to the view
        // lifecycle, so they stop when the view is destroyed.
        vm.destinationSubject
            .toLiveData()
            .map { it.get() }
            .observe(viewLifecycleOwner) {
                bindNode(binding.destinationButtonNode, it, true)
            }

        vm.selectedOriginSubject
            .toLiveData()
            .map { it.get() }
            .observe(viewLifecycleOwner) {
                bindNode(binding.originButtonNode, it, false)
            }

        // Turns the current JourneyTime into the label text. LeaveNow uses a fixed string, and the
        // other two put the formatted time into a resource template.
        vm.refreshSubject
            .toLiveData()
            .observe(viewLifecycleOwner) {
                val str = when (it) {
                    is JourneyTime.LeaveAt -> {
                        // Calls the private extension above, which picks either time only or date
                        // and time.
                        val timeStr = it.localDateTime.format()
                        getString(R.string.results_leave_at).format(timeStr)
                    }
                    is JourneyTime.ArriveBy -> {
                        val timeStr = it.localDateTime.format()
                        getString(R.string.results_arrive_by).format(timeStr)
                    }
                    is JourneyTime.LeaveNow -> getString(R.string.results_leave_now)
                }
                binding.leaveLabel.text = str
            }

        // Drives the progress indicator, the list contents, the empty/error view and the
        // attribution container from one state value.
        vm.loadingLiveData
            .observe(viewLifecycleOwner) {
                // For LoadingState the list is first cleared and then filled with placeholder
                // items from LoadingState.getItems().
                if (it is LoadingState) {
                    (journeyResultsAdapter as JourneyResultsAdapter).submitList(emptyList())
                }
                val isLoading = it is LoadingState
                binding.loadingProgress.showProgress = isLoading
                when (it) {
                    is LoadingState -> {
                        binding.emptyError.setVisibility(View.GONE)
                        binding.attributionContainer.setVisibility(View.GONE)
                        (journeyResultsAdapter as JourneyResultsAdapter).submitList(LoadingState.getItems())
                    }
                    is ResultsData -> {
                        binding.emptyError.setVisibility(View.GONE)
                        binding.attributionContainer.setVisibility(View.GONE)
                        (journeyResultsAdapter as JourneyResultsAdapter).submitList(it.items)
                    }
                    is EmptyState -> {
                        (journeyResultsAdapter as JourneyResultsAdapter).submitList(emptyList())
                        // With no journeys, the error view shows a fixed icon, title and message
                        // and no button, and fades in over 200 ms.
                        val errorView = binding.emptyError
                        errorView.setIconDrawable(R.drawable.ic_utx_bus_warning)
                        errorView.errorTitle = getString(R.string.no_journeys_title)
                        errorView.errorMessage = getString(R.string.no_journeys_message)
                        errorView.button.setVisibility(View.GONE)
                        errorView.fadeIn(200L)
                        binding.attribution.text = it.attributions
                        // The attribution area is shown only when the empty state carries
                        // attributions.
                        binding.attributionContainer.setVisibility(if (it.attributions != null) View.VISIBLE else View.GONE)
                    }
                    is ErrorState -> {
                        (journeyResultsAdapter as JourneyResultsAdapter).submitList(emptyList())
                        binding.attributionContainer.setVisibility(View.GONE)
                        // The throwable is mapped to a model marked retryable, and the emptyError
                        // view shows that model. Attributions stay hidden in this state.
                        val errorModel = errorMapper.reportError(it.throwable, isRetryable = true)
                        binding.emptyError.apply {
                            set(errorModel)
                            fadeIn(200L)
                        }
                    }
                }
            }
    }
}
