/*
 * Completion listener for ad initialization. It creates a BannerAdLoader from the manager's ad
 * config, stores it on the manager, and then emits true, so subscribers see adManager already set.
 */
package app.consent

import adsinit.InitCompleteListener
import android.content.Context
import ads.banner.BannerAdLoader
import notices.AgencyNoticeModel

class InitializationListener(
    val manager: ConsentManager,
    val context: Context,
) : InitCompleteListener {
    override fun onInitializationComplete(initializationStatus: AgencyNoticeModel) {
        manager.adManager = BannerAdLoader(context, manager.dependencies.adConfig, manager)
        manager.initializedSubject.onNext(true)
    }
}
