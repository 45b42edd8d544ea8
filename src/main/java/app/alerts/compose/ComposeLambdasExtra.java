package app.alerts.compose;

public abstract class ComposeLambdasExtra {
    /**
     * Holds previewThree (kind 2), which the default preview renders inside the theme.
     */
    public static final androidx.compose.runtime.internal.a_2 lambdaFirst = new androidx.compose.runtime.internal.a_2(34738794, PreviewComposables.previewThree, false);
    public static final androidx.compose.runtime.internal.a_2 lambdaSecond = new androidx.compose.runtime.internal.a_2(207007380, PreviewComposables.previewFour, false);
}
