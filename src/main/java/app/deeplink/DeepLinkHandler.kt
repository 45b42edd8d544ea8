/*
 * Turns an incoming deep link into an app action inside a coroutine. handleUri first checks that
 * the link's scheme, host and path match the configured deep link base, then branches on the cmd
 * query parameter. For cmd=prod it loads the product list through RxJava, bridged to the
 * suspending call with suspendCoroutine, and ProductResultHandler opens the ticket screen and
 * resumes with true. For cmd=rti it opens a stop, either in the info panel or through
 * MainActivity. A link that doesn't match, or that carries another cmd, returns false.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

import account.AccountProvider
import app.main.handlers.MainNavigator
import app.config2.ClientConfigSource
import app.products.ProviderKey
import app.main.MainActivityDependencies as DeepLinkNavigator
import app.map.StopFilterFunction as MatchingFunction
import app.settings.AppSettingsProvider
import app.ui.reveal.ResultObserver

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.networking.error.NetworkErrorException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import travel.ticketless.app.activities.main.MainActivity

class DeepLinkHandler(
    val context: Context,
    val navigator: DeepLinkNavigator,
    val productRepository: ProviderKey,
    val accountManager: AccountProvider,
    val settings: AppSettingsProvider
) : UriHandler {

    /**
     * Holds the product-load subscriptions made by the prod branch; each such call adds one.
     */
    val disposables = CompositeDisposable()

    @Throws(NetworkErrorException.Response::class)
    suspend fun handleUri(uri: Uri): Any? {
        // settings must also implement ClientConfigSource, or this cast throws ClassCastException
        // before any matching is done.
        val appSettings = settings as ClientConfigSource
        // Query and fragment take no part in the match below. For example, a base path of /open/
        // and an incoming path of /open both trim to /open and match.
        val deepLinkPrefix = Uri.parse(appSettings.client.getDeepLinkBaseUrl())
        // Paths are compared without their trailing slashes
        if (uri.host == deepLinkPrefix.host && uri.scheme == deepLinkPrefix.scheme &&
            uri.path?.trimEnd('/') == deepLinkPrefix.path?.trimEnd('/')
        ) {
            // A missing or unknown cmd falls out of this when, and the method returns false.
            when (uri.getQueryParameter("cmd")) {
                "prod" -> {
                    val agencyCode = uri.getQueryParameter("agc_id")
                    val productId = uri.getQueryParameter("prd_id")
                    val variant = uri.getQueryParameter("var_id")
                    val promoCode = uri.getQueryParameter("coupon")
                    // The login check comes first, so a logged-out user with a coupon gets the 401
                    // response even when coupon links are disabled. Without a coupon neither check
                    // applies. accountManager must be an AccountApiClient for the first check.
                    when {
                        promoCode != null && !(accountManager as AccountApiClient).isLoggedIn() -> {
                            throw NetworkErrorException.Response(401, null, null)
                        }
                        promoCode != null && !appSettings.client.isCouponDeepLinkEnabled() -> {
                            // Callers see this IllegalStateException even though @Throws declares
                            // only NetworkErrorException.Response.
                            throw IllegalStateException()
                        }
                        else -> {
                            // Suspends until the product stream yields. An error goes to
                            // ResultObserver along with the continuation. A value goes to
                            // ProductResultHandler, which expects the mapping step to produce an
                            // Optional product. observeOn makes both run on the main thread, where
                            // navigation happens.
                            return suspendCoroutine<Boolean> { cont ->
                                productRepository.observeProducts(null)
                                    // A load still under way with no list yet is not the product's answer: wait for the list (or the load's error).
                                    .filter { it !is app.result.BasketResult.LoadingState || it.data != null }
                                    .firstOrError()
                                    .map(MatchingFunction(productId, 5))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeBy(
                                        onError = ResultObserver(4, cont) as (Throwable) -> Unit,
                                        onSuccess = ProductResultHandler(
                                            this@DeepLinkHandler,
                                            agencyCode,
                                            variant,
                                            promoCode,
                                            cont
                                        ) as (Any) -> Unit
                                    )
                                    .addTo(disposables)
                            }
                        }
                    }
                }

                "rti" -> return suspendCoroutine<Boolean> { cont ->
                    val primaryCode = uri.getQueryParameter("primary_code")
                    val source = uri.getQueryParameter("source")
                    // A null primary_code resumes with NullPointerException, so handleUri throws
                    // it. Source "jp" opens the info panel, and any other source, including none,
                    // starts MainActivity with the stop id as an extra.
                    when {
                        primaryCode == null -> cont.resumeWithException(NullPointerException("no primary code"))
                        source == "jp" -> {
                            (navigator as MainNavigator).openInfoPanel(primaryCode)
                            cont.resume(true)
                        }
                        else -> {
                            context.startActivity(Intent(context, MainActivity::class.java).apply {
                                putExtra("select_stop_with_id", primaryCode)
                            })
                            cont.resume(true)
                        }
                    }
                }
            }
        }
        // Reached only when the link doesn't match the base or cmd is neither prod nor rti.
        return false
    }

    private companion object
}
