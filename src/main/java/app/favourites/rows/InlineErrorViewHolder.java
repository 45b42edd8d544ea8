/*
 * One holder class serves three row kinds, fixed by viewType at construction. The ComposeView
 * constructor stores the adapter in the untyped binding field, while the View constructor forces
 * type 2 and stores an InlineErrorPairBinding around the error view. bind casts both the item and
 * binding by viewType, so an item of the wrong class for the holder's type throws
 * ClassCastException.
 */
package app.favourites.rows;

import app.alerts.ui.ComposeViewUtils;

import app.filter.FilterComposable;

import app.ui.binding.InlineErrorPairBinding;

import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function2;

import travel.ticketless.app.ui.views.InlineErrorView;

/**
 * ViewHolder for the compose rows (key locations, routes) and the inline error row,
 * filled by view type through the corresponding {@link #bind} method.
 */
public final class InlineErrorViewHolder extends PlaceViewHolderBase {

    /**
     * Either a SearchResultsAdapter or an InlineErrorPairBinding, depending on which constructor
     * was used.
     */
    public final Object binding;
    public final int viewType;

    /**
     * viewType must be 0 or 1 here, because any other value reaches the error branch, which casts
     * binding to InlineErrorPairBinding.
     */
    public InlineErrorViewHolder(SearchResultsAdapter adapterInstance, ComposeView composeView, int viewType) {
        super(composeView);

        this.viewType = viewType;
        this.binding = adapterInstance;
    }

    public InlineErrorViewHolder(View view) {
        super(view);

        this.viewType = 2;
        InlineErrorView errorView = (InlineErrorView) view;
        this.binding = new InlineErrorPairBinding(errorView, errorView, 1);
    }

    @Override
    public void bind(LocatableItem item) {
        switch (this.viewType) {
            case 0: {
                KeyLocationsButtons locationsItem = (KeyLocationsButtons) item;
                PlaceComposable content = new PlaceComposable(locationsItem, (SearchResultsAdapter) this.binding);
                // Content is replaced on every bind, so the lambda always closes over the newly
                // bound item.
                ComposeViewUtils.setComposeContent(this, (Function2) new ComposableLambdaImpl(-337069548, true, content));
                break;
            }
            case 1: {
                RouteItem routesItem = (RouteItem) item;
                FilterComposable filterComposable = new FilterComposable(routesItem, 3, (SearchResultsAdapter) this.binding);
                ComposeViewUtils.setComposeContent(this, (Function2) new ComposableLambdaImpl(1433039950, true, filterComposable));
                break;
            }
            default: {
                NoSavedPlacesItem placeItem = (NoSavedPlacesItem) item;
                // Only the message depends on placePanelEnabled; the icon and title are the same
                // either way.
                int errorMessageResId = placeItem.getPlacePanelEnabled() ? 2132018308: 2132018307;
                InlineErrorView inlineErrorView = ((InlineErrorPairBinding) this.binding).secondErrorView;
                inlineErrorView.setIconDrawable(2131231065);
                inlineErrorView.setErrorTitle(inlineErrorView.getContext().getString(2132018309));
                inlineErrorView.setErrorMessage(inlineErrorView.getContext().getString(errorMessageResId));
                // The button is hidden, so this error row offers no action.
                inlineErrorView.getButton().setVisibility(View.GONE);
            }
        }
    }
}
