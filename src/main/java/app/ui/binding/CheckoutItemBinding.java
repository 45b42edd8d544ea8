/*
 * Pairs a ConstraintLayout root with an EditableCheckoutItemView and records a variant number
 * passed by the caller. getRoot returns the root layout for variant 0 and every other value alike,
 * so the variant never changes which view is the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import travel.ticketless.app.ui.views.EditableCheckoutItemView;

public final class CheckoutItemBinding implements ViewBinding {
    public final EditableCheckoutItemView itemView;
    public final ConstraintLayout rootLayout;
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

    public CheckoutItemBinding(ConstraintLayout rootLayout, EditableCheckoutItemView itemView, int i) {
        this.variant = i;
        this.rootLayout = rootLayout;
        this.itemView = itemView;
    }
}
