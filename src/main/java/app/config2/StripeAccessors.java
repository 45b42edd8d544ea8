package app.config2;

import android.content.Context;
import com.stripe.android.core.networking.DefaultStripeNetworkClient;
import com.stripe.android.core.networking.StripeRequest;
import com.stripe.android.core.networking.StripeResponse;
import com.stripe.android.link.ui.inline.UserInput;
import com.stripe.android.payments.core.authentication.DefaultPaymentAuthenticatorRegistry;
import com.stripe.android.payments.core.authentication.DefaultPaymentAuthenticatorRegistryKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import java.util.Map;

/**
 * The served Stripe's synthetic accessors (access$...), which its own lambdas call and which Kotlin
 * does not see. ActionDispatcher kinds 22, 24 and 25 run those lambdas' bodies through them.
 */
public final class StripeAccessors {
    private StripeAccessors() {
    }

    /** Body of DefaultStripeNetworkClient.executeRequest's request lambda. */
    public static StripeResponse<String> makeRequest(DefaultStripeNetworkClient client, StripeRequest request) {
        return DefaultStripeNetworkClient.access$makeRequest(client, request);
    }

    /** Body of DefaultPaymentAuthenticatorRegistry's paymentSheetAuthenticators lazy. */
    public static Map<?, ?> paymentSheetAuthenticators(DefaultPaymentAuthenticatorRegistry registry, Context applicationContext) {
        return DefaultPaymentAuthenticatorRegistryKt.access$paymentSheetAuthenticators(
                DefaultPaymentAuthenticatorRegistry.access$getIncludePaymentSheetAuthenticators$p(registry),
                applicationContext);
    }

    /** Body of BaseSheetViewModel's Link sign-up primary button click. */
    public static void payWithLinkInline(BaseSheetViewModel viewModel, UserInput userInput) {
        BaseSheetViewModel.access$payWithLinkInline(viewModel, userInput);
    }
}
