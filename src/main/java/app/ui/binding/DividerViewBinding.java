/*
 * Wraps a single view that is itself the root, with a variant number choosing the type it must be:
 * variant 0 a MaterialDivider, 1 an InviteOperatorView, any other value a PlaceRowView. getRoot
 * casts accordingly, so a view of the wrong type makes it throw ClassCastException.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import travel.ticketless.app.ui.views.InviteOperatorView;
import travel.ticketless.app.ui.views.PlaceRowView;

public final class DividerViewBinding implements ViewBinding {
    public final View dividerView;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (MaterialDivider) this.dividerView;
            case 1:
                return (InviteOperatorView) this.dividerView;
            default:
                return (PlaceRowView) this.dividerView;
        }
    }

    public DividerViewBinding(View dividerView, int i) {
        this.variant = i;
        this.dividerView = dividerView;
    }
}
