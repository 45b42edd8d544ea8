/*
 * Shows a ticket with extra screen protection and brightness that are switched on and off with the
 * fragment's visibility. onResume sets the flags from secureScreenMask and raises brightness, and
 * onPause clears those flags and puts back the brightness saved before the last change.
 * onViewCreated connects the views to several streams: window insets, throttled container clicks,
 * app state changes, the view model's visibilityState and the back button. The Rx subscriptions go
 * into disposables, while the LiveData observer and the back callback are tied to
 * viewLifecycleOwner.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay

import android.os.Bundle
import android.view.View
import appstate.AppState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.settings.AppSettingsProvider
import app.contracts.ArrivalSettings
import app.viewmodel2.AppConfig
import app.viewmodel2.secureScreenMask
import analytics.AnalyticsTracker
import sensors.SensorRegistry
import app.tickets2.TicketValidationViewModel
import app.ticket.display.ActivityCallbacks
import app.alerts.CallbackObserver
import app.account.preferences.DispatchingCallback
import app.purchase.emailverify.DispatchFunctions
import app.auth.di.KoinDefinitions
import app.dispatch2.DispatchConsumer as FragmentConsumer
import app.ticket.display2.TicketDisplayCallback
import androidx.core.view.ViewCompat
import colors.ColorResolver
import app.util2.addBackPressedCallback
import app.util2.applyElevationBackground
import app.util2.findParentHost
import app.util2.throttleFirstClicks
import travel.ticketless.app.databinding.FragmentTicketDisplayBinding
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.ui.views.AntiFraudView
import app.scroll.ScrollEvent

class TicketDisplayFragment(
    private val appSettings: AppSettingsProvider,
    val storeManager: ArrivalSettings,
    private val screenSecurityManager: AppConfig,
    private val appState: AnalyticsTracker,
    val analyticsTracker: SensorRegistry
) : BaseTicketlessFragment(R.layout.fragment_ticket_display), ActivityCallbacks {

    val sharedViewModelProvider = lazy(com.stripe.android.paymentsheet.verticalmode.w_2(27))
    private val screenOrientationHelper by sharedViewModelProvider
    val mainViewModelProvider = activityViewModel<TicketValidationViewModel>()
    private val mainViewModel by mainViewModelProvider
    val binding: FragmentTicketDisplayBinding by fragmentViewBinding(FragmentTicketDisplayBinding::bind)
    /**
     * Stays null until setScreenBrightness first runs, so a pause before any resume leaves
     * brightness untouched.
     */
    private var savedScreenBrightness: Float? = null
    var wasBrightnessOverridden = false


    override fun setLightStatusBar(nightModeOn: Boolean) {
        findParentHost()?.setLightStatusBar(nightModeOn)
        // The icon tint is white when nightModeOn is true and colorOffBlue70 otherwise, and the
        // parent host, if one is found, gets the same flag.
        binding.container.setIconTint(ColorResolver.resolve(if (nightModeOn) R.color.colorWhite else R.color.colorOffBlue70, requireContext()))
    }

    /**
     * The current brightness is saved before the new one is written, so a caller can restore it
     * later. With no activity, layoutParams is null and the window stays unchanged.
     */
    fun setScreenBrightness(brightness: Float) {
        val layoutParams = activity?.window?.attributes
        savedScreenBrightness = layoutParams?.screenBrightness
        layoutParams?.screenBrightness = brightness
        activity?.window?.attributes = layoutParams
    }

    fun refreshIconTint() {
        val currentContext = context
        // This is true only when a context exists and the anti-fraud bubble is exactly white. For
        // example, a white bubble gives setLightStatusBar(false), which tints the icons
        // colorOffBlue70.
        val nightModeOn = currentContext != null && (binding.antiFraudView as AntiFraudView).bubbleColor == currentContext.getColor(android.R.color.white)
        setLightStatusBar(!nightModeOn)
    }

    override fun onPause() {
        savedScreenBrightness?.let { setScreenBrightness(it) }
        // Clears the same mask that onResume sets, so the flags hold only while the fragment is
        // resumed.
        activity?.window?.clearFlags(screenSecurityManager.secureScreenMask())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Block screenshots and show the ticket at full brightness
        activity?.window?.setFlags(screenSecurityManager.secureScreenMask(), screenSecurityManager.secureScreenMask())
        setScreenBrightness(1.0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.container, DispatchFunctions(4))
        applyElevationBackground(binding.componentHolder, KoinDefinitions(5) as (View, Any) -> Unit)
        disposables.add(binding.container.throttleFirstClicks(appSettings).subscribe(FragmentConsumer(23, this)))
        // distinctUntilChanged skips repeated equal states, and switchMap drops the earlier inner
        // stream whenever a new state arrives. Work is subscribed on the io scheduler and
        // delivered on the main thread, so the callback can touch views.
        disposables.add(appState.stateSubject.distinctUntilChanged().switchMap(DispatchingCallback(9, this) as Function<AppState, ObservableSource<ScrollEvent>>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = TicketDisplayCallback(this, 2)))

        screenSecurityManager.secureScreenMask()
        mainViewModel.visibilityState.observe(viewLifecycleOwner, CallbackObserver(18, TicketDisplayCallback(this, 0)))

        // Because the callback is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addBackPressedCallback(
            viewLifecycleOwner,
            onBackPressed = TicketDisplayCallback(this, 1)
        )
    }
}
