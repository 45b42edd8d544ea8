/*
 * Pairs a ConstraintLayout root with a TicketlessBannerAdView; getRoot hands back the root layout,
 * while the banner view is kept as a public field. The constructor takes the root first and the
 * banner second.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import travel.ticketless.app.ui.views.TicketlessBannerAdView;

public final class BannerAdBinding implements ViewBinding {
    public final TicketlessBannerAdView bannerAdView;
    public final ConstraintLayout rootLayout;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public BannerAdBinding(ConstraintLayout rootLayout, TicketlessBannerAdView bannerAdView) {
        this.rootLayout = rootLayout;
        this.bannerAdView = bannerAdView;
    }
}
