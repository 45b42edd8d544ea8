package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import travel.ticketless.app.ui.views.PanelHeaderView;

/**
 * Binding of the info panel's content view (app.routeinformation.internal.ConfigLambda 5): the
 * root, the panel header and the separator below it.
 */
public final class ProductListScreen implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final PanelHeaderView panelHeaderView;
    public final MaterialDivider separator;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public ProductListScreen(ConstraintLayout rootLayout, PanelHeaderView panelHeaderView, MaterialDivider separator) {
        this.rootLayout = rootLayout;
        this.panelHeaderView = panelHeaderView;
        this.separator = separator;
    }
}
