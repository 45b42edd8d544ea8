package app.compose.ui

import co.zenbevo.android.lib.json_utx.DefaultJson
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
import jsonsupport.JsonFactory
import support.Options
import support.OptionsHolder

/**
 * The kinds of ServiceProvider.kt that nothing in the program builds (only kinds 0 and 7 are built, by
 * ProviderHolders, GiftFilterLambda and ComposablePreviews); they name classes of another version that exist
 * nowhere in this tree (support.Options, jsonsupport.JsonFactory, configs.JsonConfigAction) or Stripe
 * internals under minified names the served Stripe lacks, so they stay out of the build, unchanged.
 */
fun ServiceProvider.unbuiltValue(): Any? = when (index) {
        2 -> OptionsHolder(Options())
        3 -> JsonFactory.create(DefaultJson.instance, JsonConfigAction(4))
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
