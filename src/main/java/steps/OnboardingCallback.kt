package steps

import android.Manifest
import androidx.fragment.app.Fragment
import app.alerts.ui.checkLocationPermissions
import app.nav.destinations.OnboardingManager
import app.nav.destinations.TicketCamera
import app.nav.destinations.TicketLocation
import app.onboarding.PageEvent
import app.onboarding.ShowNextPage
import app.onboarding.ShowPreviousPage
import app.tickets2.shouldShowCameraOnboarding
import app.tickets2.shouldShowLocationOnboarding
import travel.ticketless.app.R
import travel.ticketless.app.activities.ticket.onboarding.CameraOnboardingFragment
import travel.ticketless.app.activities.ticket.onboarding.LocationOnboardingFragment
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment

/**
 * The ticket onboarding's callbacks, picked by [kind]:
 * 0 the location permission prompt was answered (the answer itself is not read, as with the
 * camera's): the page moves on;
 * 1 each value of the fragment's page stream: a step shows its page (or, at the end, the ticket);
 * the next button asks for the shown page's permission, and the camera's answer moves on.
 */
class OnboardingCallback(val fragment: OnboardingFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.pageSubject.onNext(stepAfterLocation())
            else -> when (value) {
                LocationStep -> {
                    showPage(LocationOnboardingFragment::class.java, 0)
                    (fragment.viewModel as OnboardingManager).markEventShown(TicketLocation.INSTANCE)
                }
                CameraStep -> {
                    showPage(CameraOnboardingFragment::class.java, if (fragment.shouldShowLocationOnboarding) 1 else 0)
                    (fragment.viewModel as OnboardingManager).markEventShown(TicketCamera.INSTANCE)
                }
                FinishStep -> fragment.parentFragmentManager.beginTransaction()
                    .replace(R.id.container, TicketDisplayFragment::class.java, null)
                    .commit()
                ShowNextPage -> when (currentPage()) {
                    // With the permission already answered, no prompt shows and the page moves on now.
                    is LocationOnboardingFragment -> if (fragment.locationManager.checkLocationPermissions(fragment.requireActivity(), fragment.locationListener) != null) {
                        fragment.pageSubject.onNext(stepAfterLocation())
                    }
                    is CameraOnboardingFragment -> fragment.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                    else -> fragment.pageSubject.onNext(FinishStep)
                }
                ShowPreviousPage -> if (currentPage() is CameraOnboardingFragment && fragment.shouldShowLocationOnboarding) {
                    fragment.pageSubject.onNext(LocationStep)
                }
                PageEvent.Default -> fragment.pageSubject.onNext(FinishStep)
            }
        }
    }

    private fun stepAfterLocation(): Any = if (fragment.shouldShowCameraOnboarding) CameraStep else FinishStep

    private fun currentPage(): Fragment? = fragment.childFragmentManager.findFragmentById(R.id.pageContainer)

    private fun showPage(page: Class<out Fragment>, index: Int) {
        fragment.binding.pageIndicator.selection = index
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.pageContainer, page, null)
            .commit()
    }
}
