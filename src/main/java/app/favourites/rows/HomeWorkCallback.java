/*
 * Function0 that reports a button press by calling onNext on the adapter's click stream with an
 * AddKeyLocationAction; kind is the only switch, so kind 0 gives Home and every other value gives
 * Work.
 */
package app.favourites.rows;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import travel.ticketless.app.activities.locationSelection.LocationSelectionContract;

// Emits a request to add the home (kind 0) or work key location.
public final class HomeWorkCallback implements Function0 {

    public final int kind;
    public final SearchResultsAdapter owner;

    public HomeWorkCallback(SearchResultsAdapter adapter, int kind) {
        this.kind = kind;
        this.owner = adapter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.owner.getClicks().onNext(new AddKeyLocationAction(LocationSelectionContract.ViewState.LocationType.Home.INSTANCE));
                break;
            // Any kind other than 0, not just 1, lands here.
            default:
                this.owner.getClicks().onNext(new AddKeyLocationAction(LocationSelectionContract.ViewState.LocationType.Work.INSTANCE));
                break;
        }
        return Unit.INSTANCE;
    }
}
