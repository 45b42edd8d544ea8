// The served Stripe's internal classes are reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.config2

import android.content.Context
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.core.networking.StripeResponse
import com.stripe.android.link.ui.inline.UserInput
import com.stripe.android.payments.core.authentication.DefaultPaymentAuthenticatorRegistry
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel

/**
 * The served Stripe's synthetic accessors (access$...), which its own lambdas call. Neither Kotlin
 * nor javac resolves synthetic members, so they are reached by reflection. ActionDispatcher kinds
 * 22, 24 and 25 run those lambdas' bodies through them.
 */
object StripeAccessors {
    private val makeRequest = DefaultStripeNetworkClient::class.java.getMethod(
        "access\$makeRequest", DefaultStripeNetworkClient::class.java, StripeRequest::class.java
    )
    private val includePaymentSheetAuthenticators = DefaultPaymentAuthenticatorRegistry::class.java.getMethod(
        "access\$getIncludePaymentSheetAuthenticators\$p", DefaultPaymentAuthenticatorRegistry::class.java
    )
    private val paymentSheetAuthenticators =
        Class.forName("com.stripe.android.payments.core.authentication.DefaultPaymentAuthenticatorRegistryKt")
            .getMethod("access\$paymentSheetAuthenticators", Boolean::class.javaPrimitiveType, Context::class.java)
    private val payWithLinkInline = BaseSheetViewModel::class.java.getMethod(
        "access\$payWithLinkInline", BaseSheetViewModel::class.java, UserInput::class.java
    )

    /** Body of DefaultStripeNetworkClient.executeRequest's request lambda. */
    fun makeRequest(client: DefaultStripeNetworkClient, request: StripeRequest): StripeResponse<*> =
        makeRequest.invoke(null, client, request) as StripeResponse<*>

    /** Body of DefaultPaymentAuthenticatorRegistry's paymentSheetAuthenticators lazy. */
    fun paymentSheetAuthenticators(registry: DefaultPaymentAuthenticatorRegistry, applicationContext: Context): Map<*, *> =
        paymentSheetAuthenticators.invoke(
            null,
            includePaymentSheetAuthenticators.invoke(null, registry) as Boolean,
            applicationContext
        ) as Map<*, *>

    /** Body of BaseSheetViewModel's Link sign-up primary button click. */
    fun payWithLinkInline(viewModel: BaseSheetViewModel, userInput: UserInput) {
        payWithLinkInline.invoke(null, viewModel, userInput)
    }
}
