/*
 * Two shared composable lambdas wrapping previewOne and previewTwo; lambdaFirst is the content
 * that previewTwo renders inside AppTheme.
 */
package app.alerts.compose;

public abstract class ComposeLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambda lambdaFirst = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1180755888, false, PreviewComposables.previewOne);
    public static final androidx.compose.runtime.internal.ComposableLambda lambdaSecond = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-772857510, false, PreviewComposables.previewTwo);
}
