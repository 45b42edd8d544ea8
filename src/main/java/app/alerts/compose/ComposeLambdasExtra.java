/*
 * Two shared composable lambdas wrapping previewThree and previewFour; lambdaFirst is the content
 * that previewFour renders inside AppTheme.
 */
package app.alerts.compose;

public abstract class ComposeLambdasExtra {
    public static final androidx.compose.runtime.internal.ComposableLambda lambdaFirst = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(34738794, false, PreviewComposables.previewThree);
    public static final androidx.compose.runtime.internal.ComposableLambda lambdaSecond = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(207007380, false, PreviewComposables.previewFour);
}
