/*
 * Stateless composable callback, shared through the instance field, that draws the text of string
 * resource 2132017763 with W_2.b, passing null or zero for the other arguments.
 */
package app.gift.ui;

import androidx.compose.material.W_2;

import app.util2.StringResources;

public final class GiftTicketPreviewLambda implements Ig.d_2 {
    public static final GiftTicketPreviewLambda instance = new GiftTicketPreviewLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J0.g_2 composer = (J0.g_2) obj;
        androidx.compose.runtime.d_2 composerImpl;
        // When the low two flag bits equal 2 and D() returns true, drawing is skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2) composer).D()) {
            composerImpl.Q();
        } else {
            W_2.b(StringResources.getString(composer, 2132017763), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070);
        }
        return ug.q_2.a;
    }
}
