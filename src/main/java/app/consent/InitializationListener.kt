package app.consent

import android.content.Context
import ads.banner.BannerAdLoader
import notices.AgencyNoticeModel

class InitializationListener(
    val manager: ConsentManager,
    val context: Context,
) {
    /**
     * The banner loader is set before true is emitted, so subscribers reacting to it find
     * adManager present.
     */
    fun onInitializationComplete(initializationStatus: AgencyNoticeModel) {
        manager.adManager = BannerAdLoader(context, manager.dependencies.adConfig, manager)
        manager.initializedSubject.onNext(true)
    }
}
