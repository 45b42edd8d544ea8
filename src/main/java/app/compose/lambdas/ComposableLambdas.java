/*
 * Shared, untracked composable lambda under a fixed key that wraps the text button content from
 * TextButtonContentKt.
 */
package app.compose.lambdas;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(918467321, false, TextButtonContentKt.getTextButtonContent());
}
