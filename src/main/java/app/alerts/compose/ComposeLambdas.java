package app.alerts.compose;

public abstract class ComposeLambdas {
    /**
     * Holds previewOne (kind 0), which the kind 1 preview renders inside the theme.
     */
    public static final androidx.compose.runtime.internal.a_2 lambdaFirst = new androidx.compose.runtime.internal.a_2(1180755888, PreviewComposables.previewOne, false);
    public static final androidx.compose.runtime.internal.a_2 lambdaSecond = new androidx.compose.runtime.internal.a_2(-772857510, PreviewComposables.previewTwo, false);
}
