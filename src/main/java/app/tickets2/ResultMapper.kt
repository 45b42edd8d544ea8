package app.tickets2

import android.graphics.drawable.Drawable
import app.result.BasketResult
import mapping.Deserializer
import mapping.MapEncoder
import app.util2.ResultUtils
import co.zenbevo.android.lib.visual_validation.model.VisualValidationError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever

// Shared mapper instances; `mode` selects which mapping apply() performs.
class ResultMapper(private val mode: Int) : MapEncoder, Deserializer,
    BiFunction<Long, BasketResult.Outcome, BasketResult.Outcome>, Function<Any, Any> {
    /**
     * Each mode casts value to one fixed type, so a wrong type throws ClassCastException. Modes 0,
     * 1, 10 and any unlisted mode share the else branch.
     */
    override fun apply(value: Any): Any {
        return when (mode) {
            // Modes 2 and 4 recover only from VisualValidationError by emitting an ErrorState; any
            // other throwable is rethrown.
            2 -> (value as Throwable).let {
                when (it) {
                    is VisualValidationError -> {
                        Observable.just(BasketResult.ErrorState(null, it))
                    }

                    else -> throw it
                }
            }

            3 -> (value as BasketResult<*>).run {
                // Mode 3 maps the outcome's code payload to a NumberCode through dispatcher mode
                // 4.
                ResultUtils.mapResult(this, FunctionRefDispatcher(4))
            }

            4 -> (value as Throwable).let {
                when (it) {
                    is VisualValidationError -> {
                        Observable.just(BasketResult.ErrorState(null, it))
                    }

                    else -> throw it
                }
            }

            // Modes 5 and 8 ignore the drawable and return an observable that never emits.
            5 -> (value as Drawable).run {
                ObservableNever.INSTANCE
            }

            // Modes 6 and 9 wrap the drawable as the QR code of an AlertsLoading state.
            6 -> (value as Drawable).run {
                BasketResult.AlertsLoading(QrCode(codeImage = this))
            }

            // Modes 0, 1, 7 and 10 all turn the throwable into an ErrorState.
            7 -> (value as Throwable).run {
                BasketResult.ErrorState(data = null, error = this)
            }

            8 -> (value as Drawable).run {
                ObservableNever.INSTANCE
            }

            9 -> (value as Drawable).run {
                BasketResult.AlertsLoading(QrCode(codeImage = this))
            }

            else -> (value as Throwable).run {
                BasketResult.ErrorState(data = null, error = this)
            }
        }
    }

    /**
     * Ignores the Long and passes the outcome through unchanged.
     */
    override fun apply(ignored: Long, tickets: BasketResult.Outcome): BasketResult.Outcome = tickets

    override val version: Int get() = 0

    override fun decode(version: Int, map: Map<String, Any?>): Any? = fromMap(version, map)

    override fun encode(value: Any): Map<String, Any?> = toMap(value as LastSeenModel)

    /**
     * Only version 0 is readable. A missing id or timestamp gives null, and a non-numeric
     * timestamp throws NumberFormatException.
     */
    fun fromMap(version: Int, map: Map<String, *>): LastSeenModel? = when (version) {
        0->map.run {
            LastSeenModel(
                id = (map["id"]?.toString() ?: return null),
                timestamp = (map["timestamp"]?.toString() ?: return null).toLong()
            )
        }

        else->null
    }
    /**
     * Writes the same keys fromMap reads, with timestamp as decimal text, e.g. 1700 becomes
     * "1700".
     */
    fun toMap(item: LastSeenModel): Map<String, String> = item.run {
            mapOf("id" to item.id, "timestamp" to item.timestamp.toString())
    }
    companion object {
        @JvmField
        val errorToState: ResultMapper
        @JvmField
        val errorToStateSecondary: ResultMapper
        @JvmField
        val visualValidationRecovery: ResultMapper
        @JvmField
        val numberCodeMapper: ResultMapper
        @JvmField
        val visualValidationRecoverySecondary: ResultMapper
        @JvmField
        val drawableToNever: ResultMapper
        @JvmField
        val drawableToQrCode: ResultMapper
        @JvmField
        val qrErrorToState: ResultMapper
        @JvmField
        val drawableToNeverSecondary: ResultMapper
        @JvmField
        val drawableToQrCodeSecondary: ResultMapper
        @JvmField
        val qrErrorToStateSecondary: ResultMapper

        /**
         * The argument is the mode. Several instances repeat another's behaviour: 1 matches 0, 4
         * matches 2, 8 matches 5, 9 matches 6, and 10 matches 7.
         */
        init {
            errorToState = ResultMapper(0)
            errorToStateSecondary = ResultMapper(1)
            visualValidationRecovery = ResultMapper(2)
            numberCodeMapper = ResultMapper(3)
            visualValidationRecoverySecondary = ResultMapper(4)
            drawableToNever = ResultMapper(5)
            drawableToQrCode = ResultMapper(6)
            qrErrorToState = ResultMapper(7)
            drawableToNeverSecondary = ResultMapper(8)
            drawableToQrCodeSecondary = ResultMapper(9)
            qrErrorToStateSecondary = ResultMapper(10)
        }
    }
}
