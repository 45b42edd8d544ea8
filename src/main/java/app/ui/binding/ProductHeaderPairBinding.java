/*
 * Holds two ProductHeaderView references and a variant; getRoot returns the first one for variant
 * 0 and any other value. The two fields may refer to one instance, as bind shows.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import travel.ticketless.app.ui.views.ProductHeaderView;

public final class ProductHeaderPairBinding implements ViewBinding {
    public final ProductHeaderView firstHeaderView;
    public final ProductHeaderView secondHeaderView;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.firstHeaderView;
            default:
                return this.firstHeaderView;
        }
    }

    public ProductHeaderPairBinding(ProductHeaderView firstHeaderView, ProductHeaderView secondHeaderView, int i) {
        this.variant = i;
        this.firstHeaderView = firstHeaderView;
        this.secondHeaderView = secondHeaderView;
    }

    /** A lone header view: it is both the root and the header that rows fill in. */
    public static ProductHeaderPairBinding bind(ProductHeaderView view) {
        // Both fields point to the same view, so changes made through secondHeaderView change the
        // root itself; the variant is fixed at 0.
        return new ProductHeaderPairBinding(view, view, 0);
    }
}
