// coil's and Stripe's internal classes are reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package settings

import android.content.Context
import coil.disk.DiskLruCache
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.MapNode
import com.stripe.android.StripePaymentController
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.view.AuthActivityStarterHost
import java.io.IOException
import org.json.JSONObject

/**
 * The served libraries' own lambdas and private fields that ActionDispatcher kinds 1, 16 and 27 to
 * 29 run or read. Those lambda classes, methods and accessors are not public (and Kotlin doesn't
 * resolve synthetic access$ members), so they are reached by reflection.
 */
internal object LibraryLambdas {
    private val getDecorations = MapApplier::class.java.getMethod("access\$getDecorations\$p", MapApplier::class.java)

    private val journalWriterError = DiskLruCache::class.java
        .getDeclaredMethod("newJournalWriter\$lambda\$3", DiskLruCache::class.java, IOException::class.java)
        .apply { isAccessible = true }

    @Suppress("UNCHECKED_CAST")
    private fun lambda(className: String, argType: Class<*>, arg: Any?): (Any?) -> Any? {
        val constructor = Class.forName(className).getDeclaredConstructor(argType)
        constructor.isAccessible = true
        return constructor.newInstance(arg) as (Any?) -> Any?
    }

    /** maps-compose's MapApplier: the nodes (markers, circles, ...) it has on the map. */
    @Suppress("UNCHECKED_CAST")
    fun decorations(applier: MapApplier): List<MapNode> = getDecorations.invoke(null, applier) as List<MapNode>

    /** coil's DiskLruCache journal writer: a failed journal write marks the journal as having errors. */
    fun journalError(cache: DiskLruCache, e: IOException) {
        journalWriterError.invoke(null, cache, e)
    }

    /** StripePaymentController's default payment relay starter for [host]. */
    fun paymentRelayStarter(controller: StripePaymentController, host: AuthActivityStarterHost): Any? =
        lambda("com.stripe.android.StripePaymentController\$paymentRelayStarterFactory\$1", StripePaymentController::class.java, controller)(host)

    /** StripeErrorJsonParser: one extra field of the error as a name to value pair. */
    fun extraField(extraFields: JSONObject, name: String): Any? =
        lambda("com.stripe.android.core.model.parsers.StripeErrorJsonParser\$parse\$1\$1\$1\$1", JSONObject::class.java, extraFields)(name)

    /** SendAnalyticsRequestV2Worker.setStorage: the storage provider, which ignores the context. */
    fun analyticsStorage(storage: AnalyticsRequestV2Storage, context: Context): Any? =
        lambda("com.stripe.android.core.networking.SendAnalyticsRequestV2Worker\$Companion\$setStorage\$1", AnalyticsRequestV2Storage::class.java, storage)(context)
}
