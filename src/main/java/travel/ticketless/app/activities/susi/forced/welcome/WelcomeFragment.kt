/*
 * Shows the forced welcome screen, with a linked description and two buttons that hand off to the
 * WelcomeActions coordinator for sign-up or sign-in. Each button's clicks are throttled by the
 * configured window, moved to the main thread and subscribed in onViewCreated. The subscriptions
 * are kept in the base fragment's disposables. No state is held beyond the view binding.
 */
package travel.ticketless.app.activities.susi.forced.welcome

import app.alerts.ui.viewClicks
import app.di3.WelcomeActions
import app.settings.AppSettingsProvider
import travel.ticketless.app.databinding.FragmentSusiWelcomeBinding
import app.util2.toLinkedSpannable

import android.os.Bundle
import android.view.View

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment

/**
 * There is no no-argument constructor, so a fragment factory must pass in the settings provider
 * and the coordinator.
 */
class WelcomeFragment(
    private val configManager: AppSettingsProvider,
    private val coordinator: WelcomeActions,
) : BaseTicketlessFragment(R.layout.fragment_susi_welcome) {

    private val binding by fragmentViewBinding(FragmentSusiWelcomeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // The description string becomes a spannable whose links are coloured link_blue, using
            // the view's context.
            descriptor.text = getString(R.string.forced_susi_welcome_screen_desc_2).toLinkedSpannable(
                descriptor.context, R.color.link_blue
            )
            // The throttle window is read when the view is created. Clicks after the first within
            // that window are dropped, so a quick double tap starts sign-up only once.
            signUpButton
                .viewClicks()
                .throttleFirst(
                    configManager.currentSettings().clickThrottleMillis(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    coordinator.startSignUp()
                }).also {
                    disposables.add(it)
                }
            // Sign-in follows the same throttling and threading as sign-up, so a quick double tap
            // starts sign-in only once.
            signInButton
                .viewClicks()
                .throttleFirst(
                    configManager.currentSettings().clickThrottleMillis(),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    coordinator.startSignIn()
                }).also {
                    disposables.add(it)
                }
        }
    }

}
