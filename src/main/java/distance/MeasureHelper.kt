package distance

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * The [DistanceContext] app.alerts.ui.formatDistance works with: the context whose resources and
 * locale word the distances, and the rounding of the numbers it shows.
 */
class MeasureHelper(val context: Context) : DistanceContext {

    companion object {
        /**
         * A distance in short units (metres, yards or feet) as a whole number. A measured
         * distance ([isLong]) is rounded to the nearest unit; a limit is rounded up, so it never
         * shows less than it is.
         */
        @JvmStatic
        fun meters(value: Float, isLong: Boolean): Number =
            BigDecimal(value.toDouble()).setScale(0, if (isLong) RoundingMode.HALF_UP else RoundingMode.UP).toInt()

        /** A distance in long units (kilometres or miles) to one decimal place, rounded as [meters] rounds. */
        @JvmStatic
        fun longDistance(value: Float, isLong: Boolean): Number =
            BigDecimal(value.toDouble()).setScale(1, if (isLong) RoundingMode.HALF_UP else RoundingMode.UP).toDouble()

        /** The number as the locale writes it, e.g. 1,250 or 1.250 and 2.5 or 2,5. */
        @JvmStatic
        fun localize(value: Number, locale: Locale): String = NumberFormat.getInstance(locale).format(value)
    }
}
