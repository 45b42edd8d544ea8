package app.trip.history;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.theme3.AppThemeLocals;

import travel.ticketless.app.activities.triphistory.TripHistoryFragment;
import travel.ticketless.app.activities.triphistory.composable.TripHistoryComposablesKt;

/**
 * One class covers both composition levels, and the variant field decides which one runs.
 */
public final class TripHistoryLambda implements Function2 {
    public final int variant;
    public final TripHistoryFragment fragment;

    public TripHistoryLambda(TripHistoryFragment tripHistoryFragment, int i) {
        this.variant = i;
        this.fragment = tripHistoryFragment;
    }

    // Variant 0 renders the trip history screen; any other variant wraps that content in the app theme.
    @Override
    public Object invoke(Object composerArg, Object changed) {
        if (this.variant != 0) {
            Composer composer = (Composer) composerArg;
            // The group is skipped only when the composer is skipping and changed has 2 in its low
            // two bits. For example, 6 skips and 5 renders.
            if ((((Number) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                ((ComposerImpl) composer).skipToGroupEnd();
            } else {
                // Unlike the token selector, this passed a shapes argument with 4 dp corners; the
                // default Material shapes (AppTheme's when null) round small and medium at 4 dp.
                AppThemeLocals.AppTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-647415447, true, new TripHistoryLambda(this.fragment, 0), composer, 54), composer, 3072, 7);
            }
        } else {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                ((ComposerImpl) composer).skipToGroupEnd();
            } else {
                // The fragment's view model must implement TripHistoryState, or this cast throws.
                TripHistoryComposablesKt.TripHistoryScreen(this.fragment.getPresenter(), (TripHistoryState) this.fragment.getViewModel(), this.fragment.getSettings(), composer, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
