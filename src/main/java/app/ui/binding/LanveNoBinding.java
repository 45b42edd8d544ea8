/*
 * Binds a container ViewGroup with header, body, action and footer views and a label TextView,
 * under a variant number that decides what type getRoot expects the container to be. Three
 * constructors fill the same six fields: one fixes variant 3 for a ConstraintLayout with
 * MaterialButtons, one fixes variant 1 for a LanveNoHeaderView whose footer is a
 * HorizontalCollectionView, and one takes the variant from the caller.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import travel.ticketless.app.ui.views.HorizontalCollectionView;
import travel.ticketless.app.ui.views.LanveNoHeaderView;
import travel.ticketless.app.ui.views.PlaceRowView;

public final class LanveNoBinding implements ViewBinding {
    public final ViewGroup container;
    public final int variant;
    public final View headerView;
    public final View bodyView;
    public final View actionView;
    public final TextView labelText;
    public final View footerView;

    @Override
    public final View getRoot() {
        // Variant 1 needs container to be a LanveNoHeaderView and 2 a PlaceRowView. Variant
        // 0 and any other value need a ConstraintLayout. A mismatch throws ClassCastException.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.container;
            case 1:
                return (LanveNoHeaderView) this.container;
            case 2:
                return (PlaceRowView) this.container;
            default:
                return (ConstraintLayout) this.container;
        }
    }

    /**
     * Variant 3 falls to the default branch of getRoot, which casts to ConstraintLayout, matching
     * the container type this constructor takes; the label here is a MaterialButton.
     */
    public LanveNoBinding(ConstraintLayout container, ConstraintLayout headerView, MaterialButton actionView, MaterialButton labelText, View footerView, TextView bodyView) {
        this.variant = 3;
        this.container = container;
        this.headerView = headerView;
        this.actionView = actionView;
        this.labelText = labelText;
        this.footerView = footerView;
        this.bodyView = bodyView;
    }

    public LanveNoBinding(LanveNoHeaderView container, TextView bodyView, TextView actionView, TextView labelText, TextView headerView, HorizontalCollectionView footerView) {
        this.variant = 1;
        this.container = container;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.labelText = labelText;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    /**
     * This constructor does not check the variant against the container: passing 2 with a
     * container that is not a PlaceRowView fails only later, in getRoot.
     */
    public LanveNoBinding(ViewGroup container, View headerView, View bodyView, View actionView, TextView labelText, View footerView, int i) {
        this.variant = i;
        this.container = container;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.labelText = labelText;
        this.footerView = footerView;
    }
}
