/*
 * Holds one composable wrapper around the shared GiftTicketPreviewLambda instance, created once at
 * class load.
 */
package app.gift.ui;

public abstract class GiftTicketComposables {
    public static final androidx.compose.runtime.internal.a_2 content;

    static {
        GiftTicketPreviewLambda preview = GiftTicketPreviewLambda.instance;
        content = new androidx.compose.runtime.internal.a_2(1888486458, preview, false);
    }
}
