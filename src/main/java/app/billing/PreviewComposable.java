/*
 * Preview content selected by caseIndex, with one shared instance per case. previewDefault (case
 * 0) draws FragmentUiKt.InfoSection. previewAlternate (any other index) passes
 * CheckoutPreviews.previewWithoutBorder, which wraps previewDefault, to
 * androidx.compose.material.e_2.l, with nulls and zeros for the other arguments.
 */
package app.billing;

import app.util2.FragmentUiKt;

public final class PreviewComposable implements Ig.d_2 {

    public static final PreviewComposable previewDefault = new PreviewComposable(0);
    public static final PreviewComposable previewAlternate = new PreviewComposable(1);
    public final int caseIndex;

    public PreviewComposable(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // As in the other composables here, when flags & 3 equals 2 and D() holds, Q() is called
        // and nothing is drawn.
        switch (this.caseIndex) {
            case 0:
                J0.g_2 composer = (J0.g_2) obj;
                int iIntValue = ((Number) obj2).intValue();
                if ((iIntValue & 3) != 2 || !((androidx.compose.runtime.d_2) composer).D()) {
                    FragmentUiKt.InfoSection(composer, 0);
                    break;
                } else {
                    ((androidx.compose.runtime.d_2) composer).Q();
                }
                break;
            default:
                J0.g_2 composer2 = (J0.g_2) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) != 2 || !((androidx.compose.runtime.d_2) composer2).D()) {
                    androidx.compose.material.e_2.l(null, null, 0L, 0L, null, 0.0f, CheckoutPreviews.previewWithoutBorder, composer2, 1572864, 63);
                } else {
                    ((androidx.compose.runtime.d_2) composer2).Q();
                }
                break;
        }
        return ug.q_2.a;
    }
}
