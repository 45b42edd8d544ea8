/*
 * Creates two ComposableLambdaImpl wrappers at class load, each around a TextButtonLabel constant
 * with its own fixed key and tracking turned off.
 */
package app.composables;

/**
 * Cached composable lambdas.
 */
public abstract class PaymentComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl primaryLambda;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondaryLambda;

    static {
        primaryLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(157260583, false, TextButtonLabel.PRIMARY);
        secondaryLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(287125161, false, TextButtonLabel.SECONDARY);
    }
}
