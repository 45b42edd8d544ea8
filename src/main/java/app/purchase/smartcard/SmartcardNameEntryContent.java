/*
 * Composable lambdas for the smartcard name entry screen, chosen by kind. The default kind wraps a
 * kind 1 lambda in AppThemeLocals.provide. Kind 1 passes a fill-max modifier and a kind 0 lambda
 * to e_2.l. Kind 0 shows SmartcardNameEntryView with the product and variant id from the
 * fragment's nav args.
 */
package app.purchase.smartcard;

import androidx.compose.ui.Modifier;

import app.theme3.AppThemeLocals;

import lambda.ComposableLambdas;

import layout.SizeModifiers;

import composer.Composer;

import travel.ticketless.app.activities.purchase.smartcardNameEntry.SmartcardNameEntryFragment;

import travel.ticketless.app.activities.purchase.smartcardNameEntry.composable.SmartcardNameEntryViewKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SmartcardNameEntryContent implements Function2 {
    public final int kind;
    public final SmartcardNameEntryFragment fragment;

    public SmartcardNameEntryContent(SmartcardNameEntryFragment smartcardNameEntryFragment, int i) {
        this.kind = i;
        this.fragment = smartcardNameEntryFragment;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer currentComposer = (Composer) obj;
                androidx.compose.runtime.d_2 composerImpl;
                // When the low two bits of the int argument equal 2 (for example 6 & 3 = 2) and
                // D() returns true, Q() runs instead of the content; every kind follows this
                // pattern.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2) currentComposer).D()) {
                    composerImpl.Q();
                } else {
                    SmartcardNameEntryFragment smartcardNameEntryFragment = this.fragment;
                    // navArgs is read once for the product and again for the variantId. The view
                    // gets null for its first two parameters and 0 as its last argument.
                    SmartcardNameEntryViewKt.SmartcardNameEntryView(null, null, ((SmartcardNameEntryArgs) smartcardNameEntryFragment.navArgs.getValue()).product, ((SmartcardNameEntryArgs) smartcardNameEntryFragment.navArgs.getValue()).variantId, currentComposer, 0);
                }
                return Unit.INSTANCE;
            case 1:
                Composer currentComposer2 = (Composer) obj;
                androidx.compose.runtime.d_2 composerImpl2;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl2 = (androidx.compose.runtime.d_2) currentComposer2).D()) {
                    composerImpl2.Q();
                } else {
                    // The nested lambda is created under key -1382376260 with kind 0, so content
                    // nests in the order 2, 1, 0.
                    androidx.compose.material.e_2.l(SizeModifiers.fillMax(Modifier.Companion), null, 0L, 0L, null, 0.0f, ComposableLambdas.create(-1382376260, currentComposer2, new SmartcardNameEntryContent(this.fragment, 0)), currentComposer2, 1572864, 62);
                }
                return Unit.INSTANCE;
            default:
                Composer currentComposer3 = (Composer) obj;
                androidx.compose.runtime.d_2 composerImpl3;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl3 = (androidx.compose.runtime.d_2) currentComposer3).D()) {
                    composerImpl3.Q();
                } else {
                    // The nested lambda is created under key -440302984 with kind 1, so the theme
                    // encloses everything below it.
                    AppThemeLocals.provide(null, null, null, ComposableLambdas.create(-440302984, currentComposer3, new SmartcardNameEntryContent(this.fragment, 1)), currentComposer3, 3072, 7);
                }
                return Unit.INSTANCE;
        }
    }
}
