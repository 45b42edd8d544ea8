/*
 * Builds once, at class load, a shared untracked composable lambda under a fixed key whose body is
 * EmptyPreviewLambda.
 */
package app.ui.compose;

public abstract class ComposeHolder {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl previewContent;

    static {
        EmptyPreviewLambda emptyPreview = EmptyPreviewLambda.INSTANCE;
        previewContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-828435083, false, emptyPreview);
    }
}
