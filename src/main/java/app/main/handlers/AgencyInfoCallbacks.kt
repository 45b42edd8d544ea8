/*
 * Carries out the agency info screen's view requests on AgencyInfoActivity: support contact,
 * phone, custom links and errors. Support goes either to a web page or to a feedback email,
 * depending on the client config. That config is read by casting the settings provider to
 * ClientConfigSource, so the provider must also implement it. Custom links are dispatched by their
 * kind, then by URL validity, then by whether they have children, and every tap is logged as
 * custom_link_item_tapped.
 */
package app.main.handlers

import android.content.Intent
import android.webkit.URLUtil
import androidx.activity.result.ActivityResultLauncher
import app.agency.AgencyInfoCallback
import app.agency.AgencyInfoView
import app.config2.ClientConfigSource
import app.settings.AppSettingsProvider
import tickets.TicketRepository
import app.util2.IntentLauncher
import app.util2.UrlHelper
import bundle.AnalyticsHost
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import model.LoadResult
import travel.ticketless.app.activities.agencyInfo.AgencyInfoActivity

class AgencyInfoCallbacks @JvmOverloads constructor(private val activity: AgencyInfoActivity, private val urlOpener: TicketRepository, private val tracker: AnalyticsHost, private val presenter: AppSettingsProvider) : AgencyInfoView {
    override fun showDialog(loadResult: LoadResult?, callback: AgencyInfoCallback) {
        // With web support on, the support page opens with the load result. Otherwise an email
        // goes to the client's support address, tagged with the load result id, or an empty string
        // when loadResult is null.
        val didPerformAction = if ((presenter as ClientConfigSource).client.isWebSupportEnabled) {
            UrlHelper.openSupportPageDefault(urlOpener, activity, loadResult, (presenter as ClientConfigSource).client)
        } else {
            ActivityLauncher.sendFeedbackEmail(activity, (presenter as ClientConfigSource).client.getSupportEmail(), loadResult?.id ?: "")
        }
        // The fallback callback runs only when neither the page nor the email could be launched.
        if (!didPerformAction) {
            callback.invoke(activity)
        }
    }

    override fun showPhone(phoneNumber: String) {
        ActivityLauncher.openGalroVel(activity, phoneNumber)
    }

    /**
     * No loading state is shown by this view, so this hook and hideLoading do nothing.
     */
    override fun showLoading() {

    }

    override fun showCustomLink(customLink: AgencyCustomLinkModel, agencyId: String?, launcher: ActivityResultLauncher<Intent>) {
        val value = customLink.value
        if (customLink.type == PresenceKind.Email) {
            IntentLauncher.sendEmail(activity, value ?: "", "", "")
        } else if (customLink.type == PresenceKind.Telephone) {
            IntentLauncher.dialPhoneNumber(activity, value ?: "")
        } else if (customLink.type == PresenceKind.SMS) {
            IntentLauncher.sendSms(activity, value ?: "")
        } else if (customLink.type == PresenceKind.WebPage) {
            if (value != null) {
                UrlHelper.openUrl(urlOpener, value, activity)
            }
        } else if (value != null && URLUtil.isValidUrl(value)) {
            IntentLauncher.openUrl(activity, value)
        } else if (!customLink.children.isNullOrEmpty()) {
            ActivityLauncher.openCustomLink(activity, customLink, agencyId, launcher)
        }
        tracker.log(CustomLinkLogger(customLink, 0), "custom_link_item_tapped")
    }

    override fun hideLoading() {

    }

    override fun showError(error: String) {
        ActivityLauncher.openRouteList(activity, error)
    }

}
