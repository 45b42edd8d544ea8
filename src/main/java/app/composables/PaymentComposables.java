package app.composables;

/**
 * Cached composable lambdas.
 */
public abstract class PaymentComposables {
    public static final androidx.compose.runtime.internal.a_2 primaryLambda;
    public static final androidx.compose.runtime.internal.a_2 secondaryLambda;

    static {
        // Both lambdas are built once at class initialisation, each wrapping one TextButtonLabel
        // constant.
        primaryLambda = new androidx.compose.runtime.internal.a_2(157260583, TextButtonLabel.PRIMARY, false);
        secondaryLambda = new androidx.compose.runtime.internal.a_2(287125161, TextButtonLabel.SECONDARY, false);
    }
}
