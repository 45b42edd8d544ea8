/*
 * Holds three shared composable lambdas, each created once at class load from a fixed key, false
 * as its tracking flag, and one PlaceholderContent constant as the body it runs.
 */
package app.compose.ui;

public abstract class ComposableLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambdaA = new androidx.compose.runtime.internal.ComposableLambdaImpl(40103915, false, PlaceholderContent.ZERO);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambdaB = new androidx.compose.runtime.internal.ComposableLambdaImpl(-352669409, false, PlaceholderContent.ONE);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambdaC = new androidx.compose.runtime.internal.ComposableLambdaImpl(-225714231, false, PlaceholderContent.TWO);
}
