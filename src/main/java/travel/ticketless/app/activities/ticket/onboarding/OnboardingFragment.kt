/*
 * Works out which onboarding pages are due from the location and camera flags, sizes the page
 * indicator to that count and pushes the first step into pageSubject. Next-button clicks are
 * switch-mapped through StepMapper into a consumer, and each new step from pageSubject goes to
 * OnboardingCallback with code 1. Both subscriptions join disposables, which onDestroyView
 * disposes, while the permission hooks are created once along with the fragment itself.
 */
package travel.ticketless.app.activities.ticket.onboarding

import analytics.events.AnalyticsTracker
import app.tickets2.shouldShowCameraOnboarding
import app.tickets2.shouldShowLocationOnboarding
import extensions.viewClicks
import app.dispatch2.DispatchConsumer as OnboardingClickConsumer
import app.purchase.emailverify.DispatchFunctions as WindowInsetsHandler
import location.LocationManager
import app.billing.SwitchDelegate as StepMapper
import app.nav.destinations.ScreenRoutes
import app.map.layers.termsCallback
import app.onboarding.NextPressed
import app.onboarding.OnboardingEvent
import steps.CameraStep
import steps.FinishStep
import steps.LocationStep
import steps.OnboardingCallback
import app.ticket.display.ActivityCallbacks as OnboardingHost
import ui.applySystemWindowInsets

import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentOnboardingBinding

class OnboardingFragment(
    val viewModel: ScreenRoutes,
    val locationManager: LocationManager,
    private val preferences: AnalyticsTracker
) : BaseTicketlessFragment(R.layout.fragment_onboarding) {

    companion object

    val binding: FragmentOnboardingBinding by fragmentViewBinding(FragmentOnboardingBinding::bind)
    private var pageCount = 0

    /**
     * A BehaviorSubject keeps the latest step, so the step pushed in onViewCreated before the
     * subscription is made is still delivered once that subscription starts.
     */
    val pageSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /** What a press of the next button stands for: the next page. */
    val continueClicks: BehaviorSubject<OnboardingEvent> = BehaviorSubject.createDefault(NextPressed)

    val locationListener = locationManager.requestPermissions(this, OnboardingCallback(this, 0))

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the created state.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), termsCallback())

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A parent fragment that implements OnboardingHost wins over the activity; when neither
        // does, the status bar is left alone.
        val host = (parentFragment as? OnboardingHost) ?: (activity as? OnboardingHost)
        host?.setLightStatusBar(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.applySystemWindowInsets()

        ViewCompat.setOnApplyWindowInsetsListener(binding.image, WindowInsetsHandler(1))

        // Reset first so a recreated view counts from zero again. Example: both flags true gives 2
        // pages and a visible indicator; only one gives 1; none gives 0.
        pageCount = 0
        if (shouldShowLocationOnboarding) {
            pageCount++
        }
        if (shouldShowCameraOnboarding) {
            pageCount++
        }

        binding.pageIndicator.run {
            count = pageCount
            selection = 0

            // Visibility is only ever set to true here, so with 0 or 1 page the indicator keeps
            // whatever visibility the layout gives it.
            if (pageCount > 1) {
                isVisible = true
            }
        }

        when {
            // Location comes first when both pages are due; with neither, the flow goes straight
            // to FinishStep.
            shouldShowLocationOnboarding -> pageSubject.onNext(LocationStep)
            shouldShowCameraOnboarding -> pageSubject.onNext(CameraStep)
            else -> pageSubject.onNext(FinishStep)
        }

        // switchMap drops the inner stream of an earlier click as soon as a newer click arrives,
        // so only the latest press is followed through to the consumer.
        binding.nextButton.viewClicks()
            .switchMap(StepMapper(5, this) as Function<Unit, ObservableSource<Any>>)
            .subscribe(OnboardingClickConsumer(21, this))
            .addTo(disposables)

        // distinctUntilChanged skips a step equal to the one just handled, so pushing the same
        // step twice in a row runs the callback once.
        disposables.add(pageSubject.distinctUntilChanged().subscribeBy(onNext = OnboardingCallback(this, 1)))
    }

}
