/*
 * Binds a list row holding a RouteLozengeView and forwards row clicks that pass a filter into the
 * RouteLozengeAdapter's clickSubject. The constructor fails at once if the lozenge child is
 * absent.
 */
package app.ui.adapters;

import app.alerts.ui.ViewExtensionsKt;
import app.ui.binding.TypedRowBinding;

import app.util2.ViewFinder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.E1_2;

import travel.ticketless.app.R;
import travel.ticketless.app.ui.views.RouteLozengeView;

public final class RouteLozengeViewHolder extends RecyclerView.ViewHolder {
    public final TypedRowBinding binding;

    public RouteLozengeViewHolder(RouteLozengeAdapter routeLozengeAdapter, View view) {
        super(view);
        RouteLozengeView routeLozengeView = (RouteLozengeView) ViewFinder.findView(view, R.id.lozenge);
        // A missing R.id.lozenge throws NullPointerException naming the resource, instead of
        // leaving the binding with a null view.
        if (routeLozengeView == null) {
            String resourceName = view.getResources().getResourceName(R.id.lozenge);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root must be a FrameLayout; any other view type makes this cast throw.
        this.binding = new TypedRowBinding(8, routeLozengeView, (FrameLayout) view);
        ViewExtensionsKt.viewClicks((FrameLayout) view)
                .filter(new app.callbacks3.DispatchingCallback(13, this))
                .map(new E1_2(routeLozengeAdapter, 13, this))
                .subscribe(routeLozengeAdapter.clickSubject);
    }
}
