/*
 * Binds a FrameLayout root with a ReservationItemView child, either through the constructor with
 * any variant or through bind, which looks the child up by ID and uses variant 0. getRoot returns
 * the FrameLayout for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import travel.ticketless.app.R;
import travel.ticketless.app.ui.views.ReservationItemView;

import app.util2.ViewFinder;

public final class ReservationItemBinding implements ViewBinding {
    public final ReservationItemView reservationView;
    public final FrameLayout rootLayout;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    public ReservationItemBinding(FrameLayout rootLayout, ReservationItemView reservationView, int i) {
        this.variant = i;
        this.rootLayout = rootLayout;
        this.reservationView = reservationView;
    }

    public static ReservationItemBinding bind(View rootView) {
        ReservationItemView reservationView = (ReservationItemView) ViewFinder.find(rootView, R.id.reservationView);
        if (reservationView != null) {
            // The root is cast to FrameLayout only once the child is found; a root of another type
            // throws ClassCastException here.
            return new ReservationItemBinding((FrameLayout) rootView, reservationView, 0);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.reservationView)));
    }
}
