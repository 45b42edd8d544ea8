/*
 * Holder for PlaceRowView rows. The adapter-taking constructor subscribes the adapter's click
 * stream to the view's clicks, mapping each click through a callback that is given this holder.
 * Type 3 uses DispatchingCallback and every other type uses VehicleMapAdapter. The View-only
 * constructor wires no clicks.
 */
package app.favourites.rows;

import android.view.View;

import app.agency.VehicleMapAdapter;

import app.alerts.ui.ViewExtensionsKt;

import app.callbacks3.DispatchingCallback;

import app.ui.binding.TypedRowBinding;

import io.reactivex.rxjava3.core.Observer;

import travel.ticketless.app.ui.views.PlaceRowView;

/**
 * View holder for place rows. Clicks on a row are passed on to the adapter's click stream.
 */
public final class PlaceViewHolder extends PlaceViewHolderBase {

    public final int viewType;

    /** The item last bound; DispatchingCallback 26 hands it on for a click. */
    public LocatableItem model;

    public PlaceViewHolder(View view, int viewType) {
        super(view);

        this.viewType = viewType;
    }

    public PlaceViewHolder(SearchResultsAdapter adapter, View view, int viewType) {
        super(view);

        this.viewType = viewType;
        switch (viewType) {
            case 3:
                // The view must be a PlaceRowView, or construction fails with ClassCastException.
                PlaceRowView view1 = (PlaceRowView) view;
                new TypedRowBinding(6, view1, view1);
                // The subscription is made once per holder at construction, not per bind, so a
                // recycled holder keeps one subscription while model changes.
                ViewExtensionsKt.viewClicks(view1).map(new DispatchingCallback(26, this)).subscribe((Observer) adapter.getClicks());
                break;
            default:
                PlaceRowView view2 = (PlaceRowView) view;
                new TypedRowBinding(6, view2, view2);
                ViewExtensionsKt.viewClicks(view2).map(new VehicleMapAdapter(2, this)).subscribe((Observer) adapter.getClicks());
        }
    }

    private void onHomeItem(LocatableItem item) {
    }

    private void onWorkItem(LocatableItem item) {
    }

    @Override
    public void bind(LocatableItem item) {
        // model is stored before the switch, so it is updated even when the view type then throws.
        this.model = item;
        // Only view types 1 and 2 bind without failing.
        switch (this.viewType) {
            case 0:
                throw new ClassCastException();
            case 1:
            case 2:
                return;
            default:
                throw new ClassCastException();
        }
    }
}
