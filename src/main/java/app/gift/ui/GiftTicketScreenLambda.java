/*
 * Three composable callbacks in one class, chosen by kind, that nest to build the gift screen from
 * the outside in. Any kind other than 0 or 1 calls AppThemeLocals.AppTheme with a kind-1 lambda as
 * content. Kind 1 calls e_2.l with the b() value of the material colors and a kind-0 lambda, and
 * kind 0 calls activity.Content. Every kind first returns Unit after Q() when the low two flag
 * bits equal 2 and D() holds.
 */
package app.gift.ui;

import J0.x_2;

import theme.AppColors;
import app.theme3.AppThemeLocals;

import travel.ticketless.app.activities.gift.GiftTicketActivity;

public final class GiftTicketScreenLambda implements Ig.d_2 {
    public final int kind;
    public final GiftTicketActivity activity;

    public GiftTicketScreenLambda(GiftTicketActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ug.q_2 unitValue = ug.q_2.a;
        GiftTicketActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    J0.g_2 composer = (J0.g_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2) {
                        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
                        if (composerImpl.D()) {
                            composerImpl.Q();
                            return unitValue;
                        }
                    }
                    // Content gets flags of 0 rather than the incoming ones.
                    activity.Content(composer, 0);
                    return unitValue;
                }
            case 1:
                {
                    J0.g_2 composer = (J0.g_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2) {
                        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
                        if (composerImpl.D()) {
                            composerImpl.Q();
                            return unitValue;
                        }
                    }
                    // The colors come from the LocalAppColors local, read through the composer;
                    // the value must be an AppColors or the cast throws.
                    x_2 colorsLocal = AppThemeLocals.LocalAppColors;
                    androidx.compose.material.e_2.l(null, null,
                            ((AppColors) ((androidx.compose.runtime.d_2) composer).l(colorsLocal)).material.b(), 0L, null, 0.0F,
                            R0.a_2.c(1906282953, composer, new GiftTicketScreenLambda(activity, 0)), composer, 1572864, 59);
                    return unitValue;
                }
            default:
                {
                    J0.g_2 composer = (J0.g_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2) {
                        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
                        if (composerImpl.D()) {
                            composerImpl.Q();
                            return unitValue;
                        }
                    }
                    // Each nested lambda is a new GiftTicketScreenLambda on the same activity, so
                    // kind 2 leads through kind 1 to Content.
                    AppThemeLocals.AppTheme(null, null, null, R0.a_2.c(291447949, composer, new GiftTicketScreenLambda(activity, 1)), composer, 3072, 7);
                    return unitValue;
                }
        }
    }
}
