package app.composables;

/**
 * Cached composable lambda for the time preview.
 */
public abstract class FooterComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl footerLambda;

    static {
        // Wraps the time preview and is created once when this class initialises.
        footerLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(996041778, false, ComposablePreviews.timePreview);
    }
}
