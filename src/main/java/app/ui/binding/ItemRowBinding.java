/*
 * Binds a ConstraintLayout row with four general views and two TextViews, tagged by a variant. Two
 * constructors fill the same fields: one fixed at variant 0 for a layout with a second
 * ConstraintLayout, a divider and image views, the other taking the variant from the caller.
 * getRoot returns the root layout, casting it to ItemRowView for variant 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import travel.ticketless.app.ui.views.ItemRowView;

public final class ItemRowBinding implements ViewBinding {
    public final View firstView;
    public final TextView firstTextView;
    public final View fourthView;
    public final ConstraintLayout rootLayout;
    public final View secondView;
    public final TextView secondTextView;
    public final View thirdView;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 1:
                // Variant 1 needs rootLayout to be an ItemRowView; any other root type makes this
                // throw ClassCastException, while variant 0 and other values accept any
                // ConstraintLayout.
                return (ItemRowView) this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    public ItemRowBinding(ConstraintLayout rootLayout, ConstraintLayout firstView, MaterialDivider secondView, ImageView firstImageView, ImageView secondImageView, ImageView thirdView, ImageView fourthView, TextView firstTextView, TextView secondTextView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * Here thirdView arrives as a TextView but is stored in a View field, so readers need a cast
     * to use it as text.
     */
    public ItemRowBinding(ConstraintLayout rootLayout, View firstView, View secondView, TextView thirdView, View fourthView, TextView firstTextView, TextView secondTextView, int i) {
        this.variant = i;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }
}
