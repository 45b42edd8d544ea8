// The served Stripe's and kotlinx.serialization's internal classes are named directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package app.account.ui

import app.billing.ResentPrompt
import app.billing.GiftingViewModel
import app.config2.StripeLambdas
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import travel.ticketless.app.activities.main.account.AccountFragment
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment
import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory
import com.stripe.android.cards.DefaultCardAccountRangeStore
import com.stripe.android.core.storage.SharedPreferencesStorage
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract
import com.stripe.android.paymentsheet.injection.PaymentSheetViewModelModule
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.cardscan.CardScanActivity
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetKeyboardHandler
import com.stripe.android.uicore.image.DrawablePainter
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel
import com.stripe.android.view.PaymentAuthWebViewActivityViewModel
import com.stripe.android.view.PaymentAuthWebViewClient
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import java.util.ArrayList
import kotlin.reflect.KProperty0
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.withContext

/**
 * Runs one of many no-argument actions on target, chosen by kind, so target must have the type
 * that kind's branch casts to, or the cast throws before anything runs. ViewStateMapper builds
 * kind 1 around the view model as each ViewState's getUserInfo.
 */
internal class ViewStateCallback(
    private val kind: Int,
    private val target: Any?,
) : Function0<Any?> {

    /**
     * Branches that only cause an effect yield Unit; the rest return the value they read or build,
     * which may be null.
     */
    override fun invoke(): Any? =
        when (kind) {

            0 -> {
                // Starts the user info refresh by subscribing, ignores what subscribe returns,
                // then yields Unit.
                ;(((target as AccountFragment).viewModel as AccountViewModel).repository as AccountApiClient).refreshUserInfo().subscribe()
                Unit
            }

            // Reads userInfo at call time, not when the callback is built, so it returns what
            // ViewStateMapper kind 1 last stored, null when that result was not authenticated.
            1 -> (target as AccountViewModel).userInfo

            2 -> {
                // Each call posts a new ResentPrompt, so repeated calls post separate values.
                ;(target as GiftingViewModel).emailVerificationState.postValue(ResentPrompt())
                Unit
            }

            // Kinds 3 to 25 pass target to a static helper on its class and return whatever that
            // helper gives.
            // Kinds whose lambda the served Stripe (20.47.3) lacks, or holds with other captured
            // values, throw UnsupportedOperationException after the cast.
            3 -> unavailable(target as DefaultCardAccountRangeRepositoryFactory)

            4 -> StripeLambdas.invoke0("com.stripe.android.cards.DefaultCardAccountRangeStore\$prefs\$2", target as DefaultCardAccountRangeStore)

            5 -> StripeLambdas.invoke0("com.stripe.android.core.storage.SharedPreferencesStorage\$sharedPrefs\$2", target as SharedPreferencesStorage)

            // Casts to Int, so a target of any other type fails with ClassCastException instead of
            // reaching unavailable.
            6 -> unavailable(target as Int)

            7 -> StripeLambdas.invoke0("com.stripe.android.googlepaylauncher.DefaultGooglePayRepository\$paymentsClient\$2", target as DefaultGooglePayRepository)

            8 -> StripeLambdas.invoke0("com.stripe.android.payments.bankaccount.di.CollectBankAccountModule\$providePublishableKey\$1", target as CollectBankAccountContract.Args)

            9 -> StripeLambdas.invoke0("com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModelFactory\$create\$subcomponentBuilder\$1", target as Stripe3ds2TransactionContract.Args)

            // Kinds 10 and 11 name two lambdas of the same factory class, one given a
            // ComponentActivity and the other a Fragment.
            10 -> StripeLambdas.invoke0("com.stripe.android.paymentsheet.flowcontroller.FlowControllerFactory\$1", target as ComponentActivity)

            11 -> StripeLambdas.invoke0("com.stripe.android.paymentsheet.flowcontroller.FlowControllerFactory\$2", target as Fragment)

            12 -> unavailable(target as PaymentSheetViewModelModule)

            // Has no cast, so any target, null included, reaches unavailable; for null the message
            // names the class as null.
            13 -> unavailable(target)

            14 -> unavailable(target as PaymentSheetScreen.ManageSavedPaymentMethods)

            15 -> unavailable(target as PaymentSheetScreen.SelectSavedPaymentMethods)

            16 -> unavailable(target as BaseSheetViewModel)

            17 -> StripeLambdas.invoke0("com.stripe.android.ui.core.cardscan.CardScanActivity\$viewBinding\$2", target as CardScanActivity)

            18 -> StripeLambdas.invoke0("com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetKeyboardHandler\$awaitKeyboardDismissed\$2", target as StripeBottomSheetKeyboardHandler)

            19 -> StripeLambdas.invoke0("com.stripe.android.uicore.image.DrawablePainter\$callback\$2", target as DrawablePainter)

            20 -> StripeLambdas.invoke0("com.stripe.android.uicore.utils.StateFlowsComposeKt\$collectAsState\$1\$1", target as StateFlow<*>)

            21 -> StripeLambdas.invoke0("com.stripe.android.view.BecsDebitWidget\$3", target as BecsDebitWidget)

            22 -> StripeLambdas.invoke0("com.stripe.android.view.CardNumberEditText\$accountRangeService\$2", target as CardNumberEditText)

            23 -> unavailable(target as CardWidgetViewModel.Factory)

            24 -> StripeLambdas.invoke0("com.stripe.android.view.PaymentAuthWebViewActivity\$onCreate\$3", target as PaymentAuthWebViewClient)

            25 -> StripeLambdas.invoke0("com.stripe.android.view.PaymentAuthWebViewActivityViewModel\$extraHeaders\$2", target as PaymentAuthWebViewActivityViewModel)

            // Latest modification time among the favourites, or null when there are none
            26 -> {
                // An empty list returns null first because reduce throws on an empty collection.
                val favourites = (target as FavouriteListModel).items
                if (favourites.isEmpty()) {
                    null
                } else {
                    // Keeps the later item at each step; on equal timestamps isAfter is false, so
                    // the later list entry wins, with the same time returned. For times 10, 12, 12
                    // the result is 12.
                    favourites.reduce { latest, favourite ->
                        if (latest.modifiedTimestamp.isAfter(favourite.modifiedTimestamp)) latest else favourite
                    }.modifiedTimestamp
                }
            }

            // Builds an open polymorphic descriptor with a string type element followed by a
            // contextual value element, then binds it to the serializer's base class with
            // withContext.
            27 -> (target as PolymorphicSerializer<*>).let { serializer ->
                (
                    buildSerialDescriptor(
                        serialName = "kotlinx.serialization.Polymorphic",
                        kind = PolymorphicKind.OPEN,
                    ) {
                        // The type element is added first, so it gets index 0 and value gets index
                        // 1.
                        element(
                            elementName = "type",
                            descriptor = String.serializer().descriptor,
                            annotations = listOf(),
                            isOptional = false,
                        )
                        // The value descriptor is named after the base class's qualified name; for
                        // a class without one, such as an anonymous class, the template writes
                        // null.
                        element(
                            elementName = "value",
                            descriptor = buildSerialDescriptor(
                                serialName = "${serializer.baseClass.qualifiedName}",
                                kind = SerialKind.CONTEXTUAL,
                            ),
                            annotations = listOf(),
                            isOptional = false,
                        )
                    }
                ).withContext(serializer.baseClass)
            }

            // Reads only the first list entry, so an empty list throws IndexOutOfBoundsException;
            // get returns the property's value at call time.
            28 -> ((target as ArrayList<*>)[0] as KProperty0<*>).get()

            else -> {
                (target as OperatorListFragment).binding.routeList.scrollToPosition(0)
                // Any kind outside 0 to 28, negative kinds included, ends here after scrolling the
                // route list to position 0, and the branch yields Unit.
                Unit
            }

        }

    /**
     * Returns Nothing, so each branch that calls it still type-checks and always throws, and the
     * message names the target's class.
     */
    private fun unavailable(target: Any?): Nothing =
        throw UnsupportedOperationException("The served Stripe has no such lambda for ${target?.javaClass?.name}")
}
