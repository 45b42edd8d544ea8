package app.compose.ui

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardStatus
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardType
import java.text.NumberFormat
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.serialization.serializer
import serializers.SingletonSerializer

/**
 * # ServiceProvider
 *
 * A functional interface that supplies one of several values or services, selected by [index].
 *
 */
class ServiceProvider(val index: Int) : Function0<Any?> {

    /**
     * # invoke
     *
     * This function is called when the service provider is invoked. It returns the value for [index].
     *
     * @return The value for [index]; null for index 5.
     *
     */
    override fun invoke(): Any? = when (index) {
        // Index 0 always throws; indices outside 0 to 28, including negative ones, fall through to
        // the last branch.
        0 -> throw IllegalStateException("No DialogManager provided")
        1 -> DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        // Each enum serializer is given the fully qualified name of the enum class together with
        // that enum's values.
        4 -> serializer<TravelTokenType>()
        // Index 5 yields null, unlike index 7, which yields Unit.
        5 -> null
        6 -> mutableStateOf(TextFieldValue())
        7 -> Unit
        8 -> TravelTokenSmartcardStatus.serializer()
        9 -> TravelTokenSmartcardType.serializer()
        // Every call creates a new bitmap, so callers holding the result own it.
        10 -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // One pixel.
        11 -> SingletonSerializer("co.zenbevo.android.lib.models_common.restrictions.RestrictionModel.Unknown",
            RestrictionModel.Unknown, arrayOf<Annotation>())
        // Uses the default locale; 0.12345678 formats as about 12.35%, 0.5 as 50%.
        12 -> NumberFormat.getPercentInstance().apply { maximumFractionDigits = 2 }
        // Short weekday, unpadded day of month and short month name, in the default locale's
        // language.
        13 -> DateTimeFormatter.ofPattern("E d MMM")
        // The other kinds (ServiceProviderCases.kt, out of the build) are built by nothing in the program.
        else -> throw IllegalArgumentException("ServiceProvider index $index")
    }
}
