/*
 * One class acts as a window-insets listener, an Rx function, a JSON reader, a splash listener, a
 * Firebase component factory and a colour transfer function, and the `kind` integer fixed at
 * construction picks the branch each method runs. Most methods end in an else branch, so kinds
 * they do not name get a default result. The JSON reader calls back into this class: the kind 1
 * thread reader builds a kind 3 instance to read frames, and that kind reaches the default
 * `readFrame` branch. No mutable state is shared between calls, so instances can be reused.
 */
package app.dispatch5

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import callback.AdapterCallback
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import androidx.work.ListenableWorker.Result.Retry
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import report.MemoryMapping
import report.StackThread
import report.ParameterBuilder
import report.RolloutVariant
import app.account.ui.LoadError
import app.account.ui.AccountViewModel
import app.result.BasketResult
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.networking.error.isNetworkError
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.stripe.android.Stripe
import color.TransferFunction
import io.reactivex.rxjava3.functions.Function
import android.util.Base64
import android.util.JsonReader
import android.view.View
import android.view.ViewGroup
import java.io.IOException
import java.nio.charset.Charset
import java.util.Date
import kotlin.math.abs
import kotlin.math.pow
import splashscreen.SplashInitListener
import app.logging.LogMessage
import app.logging.Logger2

// Implements several unrelated callback interfaces; `kind` selects the behaviour.
// (Two marker supertypes, TravelTokenListProgressContent and material's textfield E_2, name no
// member and match no served class, and Stripe 20.47.3 has no FraudDetectionEnabledProvider: left off.)
class MultiRoleAdapter(@JvmField val kind: Int) :
    OnApplyWindowInsetsListener,
    Function<Any, Any>,
    AdapterCallback,
    SplashInitListener,
    ComponentFactory<Any>,
    TransferFunction {

    // kind 23
    constructor(viewModel: AccountViewModel) : this(23)

    // Piecewise power-curve transfer functions selected by kind
    override fun applyGammaCurve(v: Double): Double {
        // Kinds 27 and 28 are inverse curves of each other. Both work on the absolute value and
        // restore the sign at the end, so negative inputs mirror positive ones.
        when (kind) {
            27 -> {
                var x = abs(v)
                val s: Double
                // Below the threshold the curve is linear: dividing by 0.0774 is the same as
                // multiplying by about 12.92. Above it, for v = 0.5: 0.5^0.41667 ≈ 0.7492, minus
                // 0.0521 gives 0.6960, and dividing by 0.9479 gives about 0.7343.
                if (x >= 0.0031308049535603718) {
                    x = x.pow(0.4166666666666667) - 0.05213270142180095
                    s = 0.9478672985781991
                } else {
                    s = 0.07739938080495357
                }
                return Math.copySign(x / s, v)
            }
            28 -> {
                val x = abs(v)
                // Kind 28 reverses kind 27. For v = 0.5: 0.9479 × 0.5 + 0.0521 ≈ 0.5261, and
                // raising that to the power 2.4 gives about 0.214. Below 0.04045 the input is only
                // scaled.
                val y = if (x >= 0.04045) (0.9478672985781991 * x + 0.05213270142180095).pow(2.4) else x * 0.07739938080495357
                return Math.copySign(y, v)
            }
            else -> return v
        }
    }

    /**
     * Every kind except 5, 8 and 12 casts the input to Throwable, so any other input type throws
     * ClassCastException.
     */
    override fun apply(o: Any): Any = when (kind) {
        5 -> Retry()
        // Kind 8 turns a Crashlytics report into UTF-8 bytes, using the shared encoder kept on
        // TokenRemovalHandler.
        8 -> TokenRemovalHandler.encoder.encode(o as CrashlyticsReport).toByteArray(Charset.forName("UTF-8"))
        11,
        18,
        22 -> BasketResult.ErrorState<Any>(error = o as Throwable)
        12 -> Retry()
        // Kind 16 treats a network failure as a loading state with no data. Any other error
        // becomes an ErrorState.
        16 -> {
            val err = o as Throwable
            if (err.isNetworkError()) {
                BasketResult.AlertsLoading(null)
            } else {
                BasketResult.ErrorState(error = err)
            }
        }
        // Kind 20 swallows only network errors, returning false. Any other error is rethrown to
        // the caller.
        20 -> {
            val err = o as Throwable
            if (err.isNetworkError()) {
                false
            } else {
                throw err
            }
        }
        // Kind 23 writes a debug log entry only when DEBUG logging is on. It always returns
        // LoadError, whether or not the log entry is written.
        23 -> {
            val err = o as Throwable
            val level = LogLevel.DEBUG
            if (Logger2.isEnabled(level)) {
                val elements = Thread.currentThread().stackTrace
                // The log names the method at index 4 of the current stack trace. A trace of four
                // or fewer frames falls back to its last frame, so 3 frames gives index 2. An
                // empty trace logs "n/a" and line -1.
                val element = if (elements.isEmpty()) {
                    null
                } else if (elements.size <= 4) {
                    elements[elements.size - 1]
                } else {
                    elements[4]
                }
                val message = "RemoveAds purchase error $err"
                val methodName = element?.methodName ?: "n/a"
                val lineNumber = element?.lineNumber ?: -1
                Logger2.log(
                    LogMessage(
                        message,
                        level,
                        Date(),
                        Thread.currentThread().id,
                        Thread.currentThread().name,
                        null,
                        null,
                        AccountViewModel::class.java,
                        methodName,
                        lineNumber
                    )
                )
            }
            LoadError(err)
        }
        else -> BasketResult.ErrorState<Any>(error = o as Throwable)
    }

    /**
     * Each branch reads exactly one JSON object from `reader` and skips any keys it does not know.
     * The else branch hands the whole read to TokenRemovalHandler.readFrame.
     */
    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): Any = when (kind) {
        0 -> {
            val parameter = ParameterBuilder()
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "parameterKey" -> parameter.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                    "templateVersion" -> {
                        parameter.templateVersion = reader.nextLong()
                        // Bit 1 of setFlags records that templateVersion was present. This lets a
                        // version of 0 be told apart from a missing one.
                        parameter.setFlags = (parameter.setFlags.toInt() or 1).toByte()
                    }
                    "rolloutVariant" -> {
                        reader.beginObject()
                        var rolloutId: String? = null
                        var variantId: String? = null
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "variantId" -> variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                                "rolloutId" -> rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        // A rolloutVariant object must carry both ids. If either is missing, the
                        // read fails with a message that names every missing id.
                        if (rolloutId == null || variantId == null) {
                            val missing = StringBuilder()
                            if (rolloutId == null) missing.append(" rolloutId")
                            if (variantId == null) missing.append(" variantId")
                            throw IllegalStateException("Missing required properties:$missing")
                        }
                        parameter.rolloutVariant = RolloutVariant(rolloutId, variantId)
                    }
                    "parameterValue" -> parameter.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            parameter.build()
        }
        1 -> {
            var name: String? = null
            var importance = 0
            var bitSet = 0
            var frames: List<Any>? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                    "importance" -> {
                        importance = reader.nextInt()
                        bitSet = bitSet or 1
                    }
                    "frames" -> frames = TokenRemovalHandler.readArray(reader, MultiRoleAdapter(3))
                        ?: throw NullPointerException("Null frames")
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // bitSet == 1 means "importance" was read, so an importance of 0 still counts as
            // present. Name and frames must also be non-null, or the read fails.
            if (bitSet == 1 && name != null && frames != null) {
                StackThread(importance, name, frames)
            } else {
                val builder = StringBuilder()
                if (name == null) builder.append(" name")
                if ((bitSet and 1) == 0) builder.append(" importance")
                if (frames == null) builder.append(" frames")
                // The message lists every missing field, each with a leading space. For example, a
                // missing name and frames gives "Missing required properties: name frames".
                throw IllegalStateException("Missing required properties:$builder")
            }
        }
        // Kind 2 reads a memory mapping. baseAddress (bit 1) and size (bit 2) must both be seen,
        // so bitSet must equal 3. uuid is optional.
        2 -> {
            var baseAddress = 0L
            var size = 0L
            var uuid: String? = null
            var name: String? = null
            var bitSet = 0

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "baseAddress" -> {
                        baseAddress = reader.nextLong()
                        bitSet = bitSet or 1
                    }
                    "size" -> {
                        size = reader.nextLong()
                        bitSet = bitSet or 2
                    }
                    "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                    "uuid" -> uuid = String(
                        Base64.decode(reader.nextString(), 2),
                        Charsets.UTF_8
                    )
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // If only baseAddress was read, bitSet is 1, so the error lists " size" plus " name"
            // if the name is also missing.
            if (bitSet == 3 && name != null) {
                MemoryMapping(baseAddress, size, name, uuid)
            } else {
                val builder = StringBuilder()
                if ((bitSet and 1) == 0) builder.append(" baseAddress")
                if ((bitSet and 2) == 0) builder.append(" size")
                if (name == null) builder.append(" name")
                throw IllegalStateException("Missing required properties:$builder")
            }
        }
        else -> TokenRemovalHandler.readFrame(reader)
    }

    /**
     * Returns true for every kind.
     */
    override fun keepOnScreen(): Boolean = true

    /**
     * Kinds 13 to 15 pick a component factory from the transport registrar by index, counting down
     * from 2 to 0. Every other kind uses the first dynamic-links component. Each call builds a new
     * registrar.
     */
    override fun create(request: ComponentContainer): Any = when (kind) {
        13 -> TransportRegistrar().components[2].factory.create(request)
        14 -> TransportRegistrar().components[1].factory.create(request)
        15 -> TransportRegistrar().components[0].factory.create(request)
        else -> FirebaseDynamicLinkRegistrar().components[0].factory.create(request)
    }

    /**
     * Returns the current value of Stripe's static fraud-signals flag, whatever the kind.
     */
    fun provideFraudDetectionEnabled(): Boolean = Stripe.advancedFraudSignalsEnabled

    /**
     * Kinds 4 and 6 require the view's layout params to be MarginLayoutParams, or the cast throws.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        4 -> {
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            // The top margin is set from the top inset of type mask 1, while kind 6 uses mask 7.
            // Assigning layoutParams back makes the view request a new layout with that margin.
            lp.topMargin = windowInsets.getInsets(1).top
            view.layoutParams = lp
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
        6 -> {
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = windowInsets.getInsets(7).top
            view.layoutParams = lp
            windowInsets
        }
        else -> windowInsets
    }
}
