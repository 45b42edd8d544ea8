/*
 * Binds a ConstraintLayout root with an icon ImageView and a title TextView. A binding comes
 * either from the constructor, which takes a caller-chosen variant, or from bind, which looks both
 * children up by ID under a given root and uses variant 0. getRoot returns the root layout for
 * every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util2.ViewFinder;

import travel.ticketless.app.R;

public final class ConstraintImageTextBinding implements ViewBinding {
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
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

    public ConstraintImageTextBinding(ConstraintLayout rootLayout, ImageView iconView, TextView titleText, int i) {
        this.variant = i;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    /** Binds a ConstraintLayout holding icon_view and title_text; the first one missing throws, naming it. */
    public static ConstraintImageTextBinding bind(View rootView) {
        ImageView iconView = (ImageView) ViewFinder.find(rootView, R.id.icon_view);
        TextView titleText = (TextView) ViewFinder.find(rootView, R.id.title_text);
        // Both lookups run before this check, so when both children are missing the icon ID is the
        // one reported.
        if (iconView == null || titleText == null) {
            int id = iconView == null ? R.id.icon_view : R.id.title_text;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast runs only after both children are found; a root that is not a ConstraintLayout
        // then throws ClassCastException.
        return new ConstraintImageTextBinding((ConstraintLayout) rootView, iconView, titleText, 0);
    }
}
