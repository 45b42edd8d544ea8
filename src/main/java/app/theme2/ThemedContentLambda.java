/*
 * Wraps a content lambda in one of three theming functions chosen by kind: 0 and 1 each pick their
 * own, and any other value falls to the third.
 */
package app.theme2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.stripe.android.link.theme.ColorKt;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.utils.ThemingKt;

public final class ThemedContentLambda implements Function2 {
    public final Function2 content;
    public final int changed;
    public final int kind;

    public ThemedContentLambda(final Function2 content, final int changed, final int i) {
        this.kind = i;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final int kind = this.kind;
        final Composer composer = (Composer) composerArg;
        // The Composer-supplied int is unboxed and forwarded unchanged together with the captured
        // changed flags; a non-Integer argument fails the cast.
        final int n = (int) changedArg;
        switch (kind) {
            case 0:
                return ThemingKt.a(this.content, this.changed, composer, n);
            case 1:
                return ColorKt.a(this.content, this.changed, composer, n);
            default:
                return StripeThemeKt.c(this.content, this.changed, composer, n);
        }
    }
}
