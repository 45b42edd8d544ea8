/*
 * Compose content for the travel token selection fragment, written as one BinaryFunction whose
 * variant field picks what it draws. A non-zero variant wraps a fresh variant-0 instance for the
 * same fragment in AppThemeLocals.ProvideAppTheme. Variant 0 draws
 * DialogExtensions.PurchaseTokenSelector from the fragment's view model, coordinator and error
 * mapper. Both branches first apply Compose's skip check and return Unit.
 */
package app.ticketing.nav;

import androidx.compose.runtime.ComposerImpl;

import composables.ComposableLambdas;
import androidx.compose.runtime.Composer;
import app.alerts.ui.DialogExtensions;
import functions.BinaryFunction;

import lang.LazyValue;
import kotlin.Unit;

import app.theme3.AppThemeLocals;

import travel.ticketless.app.activities.purchase.selectTravelToken.SelectTravelTokenFragment;

public final class SelectTravelTokenLambda implements BinaryFunction {
    /**
     * Only 0 is told apart; every other value takes the themed-wrapper branch.
     */
    public final int variant;
    public final SelectTravelTokenFragment fragment;

    public SelectTravelTokenLambda(SelectTravelTokenFragment selectTravelTokenFragment, int i) {
        this.variant = i;
        this.fragment = selectTravelTokenFragment;
    }

    // Variant 0 renders the token selector; any other variant wraps that content in the app theme.
    @Override
    public Object invoke(Object composerArg, Object changed) {
        if (this.variant != 0) {
            Composer composer = (Composer) composerArg;
            // When the low two bits of changed equal 2 and the composer reports skipping, the
            // group is skipped and no new content is emitted.
            if ((((Number) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                ((ComposerImpl) composer).skipToGroupEnd();
            } else {
                // A new variant-0 lambda for the same fragment is created on each call and passed
                // as the only non-null content argument. The three leading arguments are null.
                AppThemeLocals.ProvideAppTheme(null, null, null, ComposableLambdas.composableLambda(1655189665, composer, new SelectTravelTokenLambda(this.fragment, 0)), composer, 3072, 7);
            }
        } else {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                ((ComposerImpl) composer).skipToGroupEnd();
            } else {
                // Fetches the view model through LazyValue on every composition. It must be a
                // PelmeTorViewModelBase, or the cast throws.
                DialogExtensions.PurchaseTokenSelector((PelmeTorViewModelBase) ((LazyValue) this.fragment.viewModel).getValue(), this.fragment.coordinator, this.fragment.errorMapper, composer, 0);
            }
        }
        // Both branches fall through to here, so callers always receive Unit.
        return Unit.INSTANCE;
    }
}
