@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tickets2

import androidx.activity.OnBackPressedCallback
import app.alerts.AlertState
import app.config2.StripeLambdas
import app.lists.ListAdapterContract as ConstructorMarker
import com.stripe.android.customersheet.CustomerSheetViewAction
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.KlarnaSourceParams
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.payments.core.authentication.RealRedirectResolver
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.state.CustomerState
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.uicore.forms.FormFieldEntry
import org.koin.core.definition.BeanDefinition
import tickets.ExpandableRow as LoadedState
import validation.ValidationResult as CodePayload
import javax.net.ssl.HttpsURLConnection

/**
 * Picks a one-argument function by i. Each branch casts p1 to its expected type, so a mismatched
 * argument throws ClassCastException. Any i not listed runs the else branch.
 */
class FunctionRefDispatcher(private val i: Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when(i) {
        // Modes 3 and 4 wrap a CodePayload's value as Glyph or NumberCode; ResultMapper mode 3
        // uses mode 4.
        4->(p1 as CodePayload).run {
            NumberCode(
                numberString = this@run.glyph
            )
        }

        // The branches that call other classes forward the cast argument and return that call's
        // result unchanged.
        28->p1.run {
            notServed("USBankAccountFormViewModel.O", this as FormFieldEntry)
        }

        9->p1.run {
            notServed("StripeApiRepository.c", this as Result<*>)
        }

        26->p1.run {
            notServed("USBankAccountFormViewModel.J", this as FormFieldEntry)
        }

        3->(p1 as CodePayload).run {
            Glyph(
                glyphString = this@run.glyph
            )
        }

        10->p1.run {
            notServed("StripeApiRepository.B", this as Result<*>)
        }

        27->p1.run {
            notServed("USBankAccountFormViewModel.C", this as FormFieldEntry)
        }

        // Modes 0 to 2 append a class to the bean's secondary types, so Koin can also resolve the
        // bean as that type. These branches return Unit.
        0->(p1 as BeanDefinition<*>).run {
            secondaryTypes = secondaryTypes + ConstructorMarker::class
        }

        1->(p1 as BeanDefinition<*>).run {
            secondaryTypes = secondaryTypes + AlertState::class
        }

        2->(p1 as BeanDefinition<*>).run {
            secondaryTypes = secondaryTypes + LoadedState::class
        }

        15->p1.run {
            notServed("StripeApiRepository.h", this as Result<*>)
        }

        17->p1.run {
            StripeLambdas.invoke1("com.stripe.android.payments.core.authentication.RealRedirectResolver\$1", this as HttpsURLConnection)
        }

        11->p1.run {
            notServed("StripeApiRepository.I", this as Result<*>)
        }

        25->p1.run {
            notServed("PaymentSheetScreen.ManageSavedPaymentMethods.i", this as ManageScreenInteractor.State)
        }

        18->p1.run {
            StripeLambdas.invoke1("com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity\$onCreate\$1", this as OnBackPressedCallback)
        }

        20->p1.run {
            notServed("LinkInlineHandler.Companion.b", this as PrimaryButton.UIState)
        }

        19->p1.run {
            notServed("CustomerStateHolder.a", this as CustomerState)
        }

        8->p1.run {
            notServed("StripeApiRepository.p", this as Result<*>)
        }

        24->p1.run {
            notServed("NavigationHandler.a", this as List<*>)
        }

        7->p1.run {
            StripeLambdas.invoke1("com.stripe.android.model.KlarnaSourceParams\$toParamMap\$2\$2", this as KlarnaSourceParams.CustomPaymentMethods)
        }

        21->p1.run {
            StripeLambdas.invoke1("com.stripe.android.paymentsheet.PaymentSheetViewModel\$primaryButtonUiStateMapper\$1", this as PaymentMethodMetadata)
        }

        12->p1.run {
            notServed("StripeApiRepository.d", this as Result<*>)
        }

        13->p1.run {
            notServed("StripeApiRepository.u", this as Result<*>)
        }

        22->p1.run {
            notServed("PaymentSheetViewModel.M", this as PaymentSheetViewState)
        }

        6->p1.run {
            StripeLambdas.invoke1("com.stripe.android.customersheet.ui.CustomerSheetScreenKt\$CustomerSheetScreen\$1", this as CustomerSheetViewAction)
        }

        // Mode 5 passes p1 on without any cast.
        5->p1.run {
            notServed("CoalescingOrchestrator.a", this)
        }

        23->p1.run {
            notServed("SavedPaymentMethodMutator.Companion.d", this as PaymentMethodMetadata)
        }

        16->p1.run {
            notServed("StripeApiRepository.t", this as Result<*>)
        }

        14->p1.run {
            notServed("StripeApiRepository.E", this as Result<*>)
        }

        else->p1.run {
            notServed("USBankAccountFormViewModel.K", this as FormFieldEntry)
        }
    }

    /**
     * The kinds whose lambda the served Stripe (20.47.3) lacks, or holds several of with that
     * argument type, throw after the cast; nothing in the app builds them.
     */
    private fun notServed(lambda: String, arg: Any?): Nothing =
        throw UnsupportedOperationException("$lambda: no such lambda in the served Stripe 20.47.3 ($arg)")
}
