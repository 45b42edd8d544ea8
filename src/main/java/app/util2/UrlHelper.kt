/*
 * Maps coupon failures to error codes and opens links. On newer Android a link goes first to a
 * non-browser app, and otherwise to a Custom Tab. The support page link carries a JSON payload,
 * Base64-encoded as a query parameter, and goes through the same opener. Opening reports success
 * as a Boolean rather than throwing for a missing handler, and the object exposes static aliases.
 */
package app.util2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.FileUriExposedException
import android.util.Base64
import androidx.browser.customtabs.CustomTabsIntent
import app.coupons.isCouponAlreadyRedeemedException
import app.coupons.isCouponExpiredException
import app.coupons.isCouponNotFoundException
import app.datasource.TicketRepositoryImpl
import tickets.TicketRepository
import app.account.LoadResult
import app.settings.AppSettings
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.networking.error.hasErrorCode
import kotlinx.serialization.encodeToString
import travel.ticketless.app.utils.support.SupportPayload

fun Throwable.toCouponErrorCode(): String = when {
    // Checks run in order and the first match wins; any error matching none is reported as
    // "network".
    isCouponNotFoundException -> "not_found"
    hasErrorCode("CouponNotStarted", this) -> "not_started"
    isCouponAlreadyRedeemedException -> "already_redeemed"
    hasErrorCode("IneligibleProduct", this) -> "product_ineligible"
    hasErrorCode("CouponRedemptionLimitExceeded", this) -> "redemption_limit_exceeded"
    hasErrorCode("CouponNotValidForBasket", this) -> "not_valid_for_basket"
    isCouponExpiredException -> "expired"
    else -> "network"
}

internal fun TicketRepository.openUrl(urlIn: String, context: Context? = null): Boolean {
    val url = if ("://" in urlIn) {
        urlIn
    } else {
        "https://$urlIn"
    }
    // The receiver must be a TicketRepositoryImpl; its context is used only when no context is
    // passed.
    val appContext = (this as TicketRepositoryImpl).context
    val context = context ?: appContext

    try {
        if (Build.VERSION.SDK_INT >= 30) {
            // Prefer an installed app that handles the link over the browser
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Assigning flags replaces any others; with this one, the start throws when only
            // browsers could handle the link, landing in the catch below.
            intent.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
            context.startActivity(intent)
            return true
        }
    } catch (e: RuntimeException) {
        // No such app; fall back to a Custom Tab
    }

    return try {
        // The tab shows the page title (TITLE_VISIBILITY 1).
        val builder = CustomTabsIntent.Builder().setShowTitle(true)
        val customTabsIntent = builder.build()
        val intent = customTabsIntent.intent
        intent.data = Uri.parse(url)
        context.startActivity(intent, customTabsIntent.startAnimationBundle)
        true
    } catch (e: SecurityException) {
        // A missing permission or no handler for the link returns false instead of throwing.
        false
    } catch (e: ActivityNotFoundException) {
        false
    } catch (e: RuntimeException) {
        // Thrown for file:// URIs under StrictMode
        if (e is FileUriExposedException) {
            false
        } else {
            throw e
        }
    }
}

fun TicketRepository.openSupportPage(
    context: Context?,
    loadResult: LoadResult?,
    config: AppSettings,
    rateUs: Boolean = false,
    pathTelescope: String? = null,
    preferredValues: String? = null,
    source: String? = null,
    visitId: String? = null,
): Boolean {
    val support = SupportPayload(context, loadResult, pathTelescope, preferredValues, source, visitId)

    val spBytes = DefaultJson.encodeToString(support).toByteArray()

    // DEFAULT output may hold '+', '/' and line breaks; appendQueryParameter percent-encodes them
    // in the query.
    val spEncoded = Base64.encodeToString(spBytes, Base64.DEFAULT)

    // rateUs picks the feedback address over the support one.
    val supportHost = if (rateUs) config.feedbackUrl else config.supportUrl

    val supportUrl = Uri.parse(supportHost)
        .buildUpon()
        .appendQueryParameter("encodedParams", spEncoded)
        .build()
        .toString()

    // The result is openUrl's: true once an activity was started.
    return openUrl(supportUrl, context)
}

/** The link helpers above as static calls, under the names their callers use. */
object UrlHelper {
    @JvmStatic
    fun openUrl(opener: TicketRepository, url: String, context: Context?): Boolean = opener.openUrl(url, context)

    @JvmStatic
    fun open(opener: TicketRepository, url: String, context: Context?): Boolean = opener.openUrl(url, context)

    @JvmStatic
    fun openWebPage(opener: TicketRepository, url: String, context: Context?): Boolean = opener.openUrl(url, context)

    /** The support page with the default options (not the rate-us page, no extra values). */
    @JvmStatic
    fun openSupportPageDefault(ender: TicketRepository, activity: Context?, result: LoadResult?, clientSettings: AppSettings): Boolean =
        ender.openSupportPage(activity, result, clientSettings)
}
