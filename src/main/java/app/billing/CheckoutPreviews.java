/*
 * Builds two composable lambda wrappers once, at class load. previewWithoutBorder wraps
 * PreviewComposable case 0, and previewWithBorder wraps case 1, which passes previewWithoutBorder
 * on as its content.
 */
package app.billing;

public abstract class CheckoutPreviews {

    public static final androidx.compose.runtime.internal.a_2 previewWithoutBorder;
    public static final androidx.compose.runtime.internal.a_2 previewWithBorder;

    static {
        PreviewComposable previewComposable = PreviewComposable.previewDefault;
        previewWithoutBorder = new androidx.compose.runtime.internal.a_2(-1488523243, previewComposable, false);
        PreviewComposable previewComposable2 = PreviewComposable.previewAlternate;
        previewWithBorder = new androidx.compose.runtime.internal.a_2(2028500945, previewComposable2, false);
    }
}
