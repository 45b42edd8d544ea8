/*
 * Runs the search screen. Text typed in the search bar becomes, after a debounce, a SearchQuery on
 * an activity-scoped view model, and history is shown a set delay after the bar expands. onCreate
 * records whether location is enabled. onViewCreated sets up the insets, the optional banner and
 * the Rx pipelines. onResume restores the query text, asks once for location permission and may
 * show onboarding. animateSearchBar fades the app bar in or out, and close chains that fade to its
 * callback. isInitialSearchVisible blocks the bar state changes in animateSearchBar until the
 * first non-null search state clears it.
 */
package travel.ticketless.app.activities.main.search

import ads.BannerAdManager as AdManager
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.settings.AppSettingsProvider
import app.alerts.ui.checkLocationPermissions
import extensions.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import location.LocationManager
import app.main.MainViewModelBase
import app.nav.destinations.ScreenRoutes
import app.nav.destinations.Search
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.main.MainActivityDependencies as AgencyNoticeModel
import app.nav.destinations.OnboardingManager
import app.search.state.AnimationEndListener
import app.ticketinfo.ProviderLambda
import app.search.state.SearchIdleState
import app.search.state.SearchResultsState
import app.search.state.SearchViewModelBase
import travel.ticketless.app.activities.main.search.usecase.SearchQuery
import app.ui.transitions.InputState as ExpandedState
import app.ui.transitions.FixedState
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentSearchBinding
import app.util2.hideKeyboard
import util.hasBannerAt

/**
 * All dependencies come in through the constructor, so the fragment has to be created by a factory
 * that supplies them.
 */
class SearchFragment(
    val configManager: AppSettingsProvider,
    val coordinator: AgencyNoticeModel,
    val locationManager: LocationManager,
    val adManager: AdManager,
    val onboarding: ScreenRoutes
) : BaseTicketlessFragment(R.layout.fragment_search) {

    val binding by fragmentViewBinding(FragmentSearchBinding::bind)

    val searchViewModel by activityViewModel<SearchViewModelBase>()
    val sessionViewModel by activityViewModel<MainViewModelBase>()

    /**
     * Set to true in onCreate when location is enabled. While it stays true, animateSearchBar
     * leaves the bar state and focus alone.
     */
    var isInitialSearchVisible = false
    /**
     * onResume runs on every return to this screen, so this flag limits the permission check to
     * one per fragment instance.
     */
    var locationRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read in onCreate so the flag is set before onViewCreated can start the fade-in
        // animation.
        isInitialSearchVisible = searchViewModel.isLocationEnabled()
    }

    override fun onPause() {
        // The keyboard is hidden before the pause so it does not stay open over the next screen.
        hideKeyboard(binding.searchBar.editTextSearch)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.searchBar.editTextSearch.apply {
            // Update the text value
            val search = when (val state = searchViewModel.state.value) {
                is SearchIdleState -> state.query.input
                is SearchResultsState -> state.query.input
                else -> null
            }

            setText(search)
            // Puts the cursor after the restored text so that typing continues at its end.
            setSelection(text.length)
        }

        if (!locationRequested) {
            locationRequested = true
            // A missing permission is asked for through locationSubscription.
            locationManager.checkLocationPermissions(requireActivity(), locationSubscription)
        }
        // The search onboarding, shown once when its condition holds, hides the keyboard.
        (onboarding as OnboardingManager).showIfNeeded(Search.INSTANCE, true) { _, _ -> hideKeyboard(binding.searchBar.editTextSearch) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The banner and the bottom inset padding are applied only when nothing is selected.
        if (!searchViewModel.hasSelection()) {
            if (configManager.client.hasBannerAt("search")) {
                binding.searchMessage.bind(adManager)
            }
            ViewCompat.setOnApplyWindowInsetsListener(binding.coordinator) { root, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The bottom padding matches the system bars, so a 48 px navigation bar gives 48
                // px of padding. The insets are returned unconsumed so that child views still
                // receive them.
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, systemBars.bottom)
                insets
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.searchBar) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top padding takes the status bar height. The other sides keep their current
            // padding.
            binding.searchBar.setPadding(
                binding.searchBar.paddingLeft,
                systemBars.top,
                binding.searchBar.paddingRight,
                binding.searchBar.paddingBottom
            )
            insets
        }
        // Asks for the insets now so the listener runs at once instead of waiting for the next
        // dispatch.
        binding.searchBar.requestApplyInsets()
        val searchBar = binding.searchBar
        // Only expansions trigger history. The result waits searchBarDelayMillis on the
        // computation scheduler, then returns to the main thread before calling the view model.
        searchBar.stateChanges.filter { state -> state is ExpandedState }
            .delay(configManager.client.searchBarDelayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { searchViewModel.showHistory() })
            .addTo(disposables)

        // Only text that stays unchanged for searchDebounceMillis reaches setQuery. With 300 ms,
        // three letters typed 100 ms apart send one query, 300 ms after the last letter. An error
        // clears the field and ends this subscription.
        searchBar.editTextSearch.textChanges()
            .debounce(configManager.client.searchDebounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { searchBar.editTextSearch.setText(null) },
                onNext = { searchViewModel.setQuery(SearchQuery(it.editable.toString(), sessionViewModel.getLocation())) },
            )
            .addTo(disposables)

        // This runs only on first creation. After a restore, the activity-scoped view model
        // already holds the location and state.
        if (savedInstanceState == null) {
            searchViewModel.setLocationModel(sessionViewModel.getLocation())

            if (arguments?.getBoolean("ARG_ANIMATE", false) ?: false) {
                // Waits for layout so that setting alpha to 0 and fading in act on a bar that has
                // been measured.
                binding.appBar.doOnLayout {
                    it.alpha = 0f
                    animateSearchBar(true, false, null)
                }
            }

            if (searchViewModel.hasSelection()) {
                binding.searchBar.applyState(ExpandedState, null)
            }
        }

        // The observer's only effect is to clear the flag on the first non-null state.
        searchViewModel.state.observe(viewLifecycleOwner) { state ->
            if (isInitialSearchVisible && state != null) {
                isInitialSearchVisible = false
            }
        }
    }

    fun animateSearchBar(isVisible: Boolean, keepToolbar: Boolean, completionCallback: (() -> Unit)?) {
        // Focus is posted so it runs after the fixed state has been applied to the bar.
        if (isVisible && !isInitialSearchVisible) {
            binding.searchBar.applyState(FixedState, null)
            binding.searchBar.post { binding.searchBar.editTextSearch.requestFocus() }
        }
        // When keepToolbar is true, the bar keeps its current state during the fade-out.
        if (!isVisible && !keepToolbar && !isInitialSearchVisible) {
            binding.searchBar.applyState(FixedState)
        }
        // No duration when the system has animations turned off
        binding.appBar.animate()
            .setDuration(
                requireContext().takeIf { ValueAnimator.areAnimatorsEnabled() }?.resources
                    ?.getInteger(if (isVisible) R.integer.search_fade_in_duration else R.integer.search_fade_out_duration)
                    ?.toLong() ?: 0L
            )
            .alpha(if (isVisible) 1.0f else 0.0f)
            .setListener(AnimationEndListener(completionCallback))
            .start()
    }

    /**
     * Closes the search screen: the bar fades out first when [animate], then the screen leaves the
     * back stack with its query cleared and [completionCallback] runs.
     */
    fun close(animate: Boolean, resetNavigation: Boolean, completionCallback: () -> Unit) {
        val closed = { ProviderLambda(6, this).invoke(); completionCallback() }
        // resetNavigation is passed as keepToolbar. Without animate, the close runs at once with
        // no fade.
        if (animate) animateSearchBar(false, resetNavigation, closed) else closed()
    }

    /**
     * This is created at construction, before onResume passes it to checkLocationPermissions. The
     * empty lambda means no result is handled here.
     */
    val locationSubscription = locationManager.requestPermissions(this) { }

    companion object
}
