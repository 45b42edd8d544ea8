package app.trip.history;

import androidx.compose.runtime.ComposerImpl;

import clock.ArrivalStateHolder;

import composables.ComposableLambdas;
import androidx.compose.runtime.Composer;
import dimens.Dimensions;
import functions.BinaryFunction;

import lang.LazyValue;
import kotlin.Unit;

import app.theme3.AppThemeLocals;
import theme.ThemeTokens;

import travel.ticketless.app.activities.triphistory.TripHistoryFragment;
import travel.ticketless.app.activities.triphistory.composable.TripHistoryComposablesKt;

/**
 * One class covers both composition levels, and the variant field decides which one runs.
 */
public final class TripHistoryLambda implements BinaryFunction {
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
                // Unlike the token selector, this passes a theme argument built from
                // ThemeTokens.DEFAULT and Dimensions.of(4), and a final argument of 3.
                AppThemeLocals.ProvideAppTheme(null, null, ArrivalStateHolder.create(ThemeTokens.DEFAULT, null, Dimensions.of(4), 5), ComposableLambdas.composableLambda(-647415447, composer, new TripHistoryLambda(this.fragment, 0)), composer, 3072, 3);
            }
        } else {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                ((ComposerImpl) composer).skipToGroupEnd();
            } else {
                // The fragment's view model must implement TripHistoryState, or this cast throws.
                TripHistoryComposablesKt.TripHistoryScreen(this.fragment.presenter, (TripHistoryState) ((LazyValue) this.fragment.viewModel).getValue(), this.fragment.settings, composer, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
