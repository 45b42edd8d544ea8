/*
 * Compose body for the key-locations row, set by InlineErrorViewHolder for view type 0. It reads
 * the home and work visibility flags from the bound KeyLocationsButtons and passes them to
 * PlaceComposables.keyLocations, with one HomeWorkCallback per button. The callbacks sit in the
 * composition's remembered slots, so recomposition with the same adapter reuses them rather than
 * allocating new ones.
 */
package app.favourites.rows;

import app.alerts.ui.PlaceComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlaceComposable implements Function2 {

    public final KeyLocationsButtons state;
    public final SearchResultsAdapter adapter;

    public PlaceComposable(KeyLocationsButtons state, SearchResultsAdapter adapter) {
        this.state = state;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        // When the low two bits of $changed equal 2 and the composer is skipping, nothing changed
        // and the whole body is skipped; any other case runs it.
        if ((((Number) $changed).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            boolean showHomeButton = state.getShowHome();
            boolean showWorkButton = state.getShowWork();

            // The click handlers are remembered and only recreated when the adapter changes.
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // Each remembered callback has its own replace group key, which keeps the home and
            // work slots apart; the two groups must stay in this order.
            composerImpl.startReplaceGroup(1024431485);
            boolean adapterChanged = composerImpl.changed(adapter);
            Object homeClick = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The slot holds the empty marker on first composition, so the first pass always
            // creates the callback.
            if (adapterChanged || homeClick == empty) {
                homeClick = new HomeWorkCallback(adapter, 0);
                composerImpl.updateRememberedValue(homeClick);
            }
            Function0 homeButtonClick = (Function0) homeClick;
            composerImpl.endReplaceGroup();

            composerImpl.startReplaceGroup(1024434653);
            boolean adapterChangedForWork = composerImpl.changed(adapter);
            Object workClick = composerImpl.rememberedValue();
            if (adapterChangedForWork || workClick == empty) {
                workClick = new HomeWorkCallback(adapter, 1);
                composerImpl.updateRememberedValue(workClick);
            }
            Function0 workButtonClick = (Function0) workClick;
            composerImpl.endReplaceGroup();

            PlaceComposables.keyLocations(
                    null,
                    showHomeButton,
                    showWorkButton,
                    homeButtonClick,
                    workButtonClick,
                    composer,
                    0
            );
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
