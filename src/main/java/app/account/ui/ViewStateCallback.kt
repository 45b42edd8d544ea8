package app.account.ui

import app.billing.ResentPrompt
import app.billing.GiftingViewModel
import app.favourites.FavouriteList
import travel.ticketless.app.activities.main.account.AccountFragment
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment
import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory
import com.stripe.android.cards.DefaultCardAccountRangeStore
import com.stripe.android.core.storage.SharedPreferencesStorage
import com.stripe.android.customersheet.injection.CustomerSheetViewModelModule
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.payments.bankaccount.di.CollectBankAccountModule
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModelFactory
import com.stripe.android.paymentsheet.flowcontroller.FlowControllerFactory
import com.stripe.android.paymentsheet.injection.PaymentSheetViewModelModule
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.cardscan.CardScanActivity
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetKeyboardHandler
import com.stripe.android.uicore.image.DrawablePainter
import com.stripe.android.uicore.utils.StateFlowsComposeKt
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.stripe.android.view.PaymentAuthWebViewActivityViewModel
import com.stripe.android.view.PaymentAuthWebViewClient
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import java.util.ArrayList

/**
 * A single Function0 that branches on kind. target must have the type that branch casts to, or
 * invoke throws ClassCastException.
 */
internal class ViewStateCallback(
    private val kind: Int,
    private val target: Any?,
) : Function0<Any?> {

    /**
     * Kinds 0 to 28 each have a fixed target type. Any other value, including a negative one,
     * falls to the last branch, which expects an OperatorListFragment.
     */
    override fun invoke(): Any? =
        when (kind) {

            0 -> {
                // The result of subscribe() is dropped, and the branch returns Unit instead.
                ;((target as AccountFragment).viewModel as AccountViewModel).members.load().subscribe()
                Unit
            }

            // userInfo is read on every call, so ViewState.getUserInfo sees values assigned after
            // the state was built.
            1 -> (target as AccountViewModel).userInfo

            2 -> {
                // postValue delivers to observers later, on the main thread, so this may be called
                // from any thread.
                ;(target as GiftingViewModel).alreadyGifted.postValue(ResentPrompt())
                Unit
            }

            // Kinds 3 to 25 pass target to a static helper on its class and return whatever that
            // helper gives.
            3 -> DefaultCardAccountRangeRepositoryFactory.b(target as DefaultCardAccountRangeRepositoryFactory)

            4 -> DefaultCardAccountRangeStore.a(target as DefaultCardAccountRangeStore)

            5 -> SharedPreferencesStorage.a(target as SharedPreferencesStorage)

            6 -> CustomerSheetViewModelModule.Companion.e(target as Int)

            7 -> DefaultGooglePayRepository.a(target as DefaultGooglePayRepository)

            8 -> CollectBankAccountModule.a(target as CollectBankAccountContract.Args)

            9 -> Stripe3ds2TransactionViewModelFactory.a(target as Stripe3ds2TransactionContract.Args)

            10 -> FlowControllerFactory.a(target as ComponentActivity)

            11 -> FlowControllerFactory.b(target as Fragment)

            12 -> PaymentSheetViewModelModule.a(target as PaymentSheetViewModelModule)

            13 -> NavigationHandler.c(target as NavigationHandler)

            14 -> PaymentSheetScreen.ManageSavedPaymentMethods.f(target as PaymentSheetScreen.ManageSavedPaymentMethods)

            15 -> PaymentSheetScreen.SelectSavedPaymentMethods.f(target as PaymentSheetScreen.SelectSavedPaymentMethods)

            16 -> BaseSheetViewModel.E(target as BaseSheetViewModel)

            17 -> CardScanActivity.m(target as CardScanActivity)

            18 -> StripeBottomSheetKeyboardHandler.a(target as StripeBottomSheetKeyboardHandler)

            19 -> DrawablePainter.a(target as DrawablePainter)

            20 -> StateFlowsComposeKt.a(target as Xg.v_2)

            21 -> BecsDebitWidget.a(target as BecsDebitWidget)

            22 -> CardNumberEditText.h(target as CardNumberEditText)

            23 -> CardWidgetViewModel.Factory.b(target as CardWidgetViewModel.Factory)

            24 -> PaymentAuthWebViewActivity.q(target as PaymentAuthWebViewClient)

            25 -> PaymentAuthWebViewActivityViewModel.C(target as PaymentAuthWebViewActivityViewModel)

            // Latest modification time among the favourites, or null when there are none
            26 -> {
                val favourites = (target as FavouriteList).favourites
                if (favourites.isEmpty()) {
                    null
                } else {
                    // Without the isEmpty check, reduce would throw on an empty list. When two
                    // timestamps are equal, the later element in the list is kept.
                    favourites.reduce { latest, favourite ->
                        if (latest.modifiedTimestamp.isAfter(favourite.modifiedTimestamp)) latest else favourite
                    }.modifiedTimestamp
                }
            }

            // Builds a descriptor with two required elements: a string "type", and a contextual
            // "value" named after the base class.
            27 -> (target as PolymorphicSerializer<*>).let { serializer ->
                hh.b_2(
                    buildSerialDescriptor(
                        serialName = "kotlinx.serialization.Polymorphic",
                        kind = hh.c_2.b,
                    ) {
                        element(
                            elementName = "type",
                            descriptor = String.serializer().descriptor,
                            annotations = listOf(),
                            isOptional = false,
                        )
                        // qualifiedName is null for local or anonymous classes, and the template
                        // then produces the name "null".
                        element(
                            elementName = "value",
                            descriptor = buildSerialDescriptor(
                                serialName = "${serializer.baseClass.qualifiedName}",
                                kind = SerialKind.CONTEXTUAL,
                            ),
                            annotations = listOf(),
                            isOptional = false,
                        )
                    },
                    serializer.baseClass,
                )
            }

            // Only the first element is used. An empty list throws IndexOutOfBoundsException.
            28 -> ((target as ArrayList<*>)[0] as Pg.l).d()

            else -> {
                (target as OperatorListFragment).getBinding().recyclerView.i0(0)
                Unit
            }

        }
}
