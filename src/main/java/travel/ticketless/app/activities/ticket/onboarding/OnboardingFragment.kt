package travel.ticketless.app.activities.ticket.onboarding

import analytics.events.AnalyticsTracker
import app.tickets2.shouldShowCameraOnboarding
import app.tickets2.shouldShowLocationOnboarding
import extensions.viewClicks
import handlers.OnboardingClickConsumer
import insets.WindowInsetsHandler
import app.dialog.FragmentHost
import mappers.StepMapper
import app.nav.destinations.ScreenRoutes
import app.map.layers.ActivityResultHandler
import steps.CameraStep
import steps.FinishStep
import steps.LocationStep
import steps.OnboardingCallback
import steps.OnboardingHost
import ui.applySystemWindowInsets

import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentOnboardingBinding

class OnboardingFragment(
    private val viewModel: ScreenRoutes,
    private val locationManager: FragmentHost,
    private val preferences: AnalyticsTracker
) : BaseTicketlessFragment(R.layout.fragment_onboarding) {

    companion object

    private val binding: FragmentOnboardingBinding by fragmentViewBinding(FragmentOnboardingBinding::bind)
    /**
     * One page per enabled step, location and camera, so the count is 0, 1 or 2.
     */
    private var pageCount = 0

    /**
     * A BehaviorSubject replays its latest step to a new subscriber, so the first step, emitted
     * before the subscription below, still reaches it.
     */
    internal val pageSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    private val locationListener = locationManager.requestPermissions(this, OnboardingCallback(this, 0))

    /**
     * Registered during construction, since AndroidX requires registerForActivityResult to be
     * called before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityResultHandler(10, this))

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.d()
    }

    override fun onResume() {
        super.onResume()
        // The parent fragment is tried before the activity. If neither implements OnboardingHost,
        // the status bar is left unchanged.
        val host = (parentFragment as? OnboardingHost) ?: (activity as? OnboardingHost)
        host?.setLightStatusBar(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.applySystemWindowInsets()

        ViewCompat.setOnApplyWindowInsetsListener(binding.image, WindowInsetsHandler(1))

        if (shouldShowLocationOnboarding) {
            pageCount++
        }
        if (shouldShowCameraOnboarding) {
            pageCount++
        }

        binding.pageIndicator.run {
            count = pageCount
            selection = 0

            // With one page or none, the indicator keeps its layout visibility.
            if (pageCount > 1) {
                isVisible = true
            }
        }

        when {
            // Location comes before camera. With neither enabled, the flow goes straight to
            // FinishStep.
            shouldShowLocationOnboarding -> pageSubject.onNext(LocationStep)
            shouldShowCameraOnboarding -> pageSubject.onNext(CameraStep)
            else -> pageSubject.onNext(FinishStep)
        }

        binding.nextButton.viewClicks()
            .B(StepMapper(5, this))
            .subscribe(OnboardingClickConsumer(21, this))
            .addTo(disposables)

        disposables.b(pageSubject.l().subscribeBy(onNext = OnboardingCallback(this, 1)))
    }

}
