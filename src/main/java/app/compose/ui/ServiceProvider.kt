package app.compose.ui

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardStatus
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardType
import com.stripe.android.EphemeralKeyManager
import com.stripe.android.core.frauddetection.FraudDetectionDataRepositoryKt
import com.stripe.android.customersheet.injection.CustomerSheetDataCommonModule
import com.stripe.android.link.theme.ThemeKt
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodRegistry
import com.stripe.android.model.parsers.ElementsSessionJsonParser
import com.stripe.android.payments.StripeBrowserLauncherActivity
import com.stripe.android.paymentsheet.FlowControllerComposeKt
import com.stripe.android.paymentsheet.LinkInlineHandler
import com.stripe.android.paymentsheet.PaymentSheetComposeKt
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt
import com.stripe.android.paymentsheet.verticalmode.ManageScreenIconsKt
import configs.JsonConfigAction
import java.text.NumberFormat
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import jsonsupport.JsonFactory
import serialization.EnumSerializers
import serializers.SingletonSerializer
import support.Options
import support.OptionsHolder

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
        2 -> OptionsHolder(Options())
        3 -> JsonFactory.create(DefaultJson.instance, JsonConfigAction(4))
        // Each enum serializer is given the fully qualified name of the enum class together with
        // that enum's values.
        4 -> EnumSerializers.create("co.zenbevo.android.lib.travel_tokens.model.TravelTokenType",
            TravelTokenType.values())
        // Index 5 yields null, unlike index 7, which yields Unit.
        5 -> null
        6 -> mutableStateOf(TextFieldValue())
        7 -> Unit
        8 -> EnumSerializers.create("co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardStatus",
            TravelTokenSmartcardStatus.values())
        9 -> EnumSerializers.create("co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardType",
            TravelTokenSmartcardType.values())
        // Every call creates a new bitmap, so callers holding the result own it.
        10 -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // One pixel.
        11 -> SingletonSerializer("co.zenbevo.android.lib.models_common.restrictions.RestrictionModel.Unknown",
            RestrictionModel.Unknown, arrayOf<Annotation>())
        // Uses the default locale; 0.12345678 formats as about 12.35%, 0.5 as 50%.
        12 -> NumberFormat.getPercentInstance().apply { maximumFractionDigits = 2 }
        // Short weekday, unpadded day of month and short month name, in the default locale's
        // language.
        13 -> DateTimeFormatter.ofPattern("E d MMM")
        14 -> EphemeralKeyManager.a()
        15 -> EphemeralKeyManager.Factory.Default.a()
        16 -> FraudDetectionDataRepositoryKt.a()
        17 -> CustomerSheetDataCommonModule.Companion.b()
        18 -> ThemeKt.a()
        19 -> PaymentMethodRegistry.a()
        20 -> ElementsSessionJsonParser.a()
        21 -> StripeBrowserLauncherActivity.o()
        22 -> FlowControllerComposeKt.b()
        23 -> FlowControllerComposeKt.f()
        24 -> LinkInlineHandler.b()
        25 -> PaymentSheetComposeKt.b()
        26 -> DefaultFlowController.a()
        27 -> PaymentSheetScreen.CvcRecollection.b()
        28 -> USBankAccountFormKt.g()
        else -> ManageScreenIconsKt.f()
    }
}
