/*
 * Keeps the product variant view's title, price, description, button, scroll container, info rows
 * and their dividers as fields, so the view reads them directly. The constructor copies its
 * arguments into the fields once, and getRoot returns the ConstraintLayout given first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import travel.ticketless.app.ui.views.ProductVariantInfoRowView;

/**
 * The views of view_product_variant, as ProductVariantView looks them up. The giftable divider and
 * the variant icon are checked for by the view but not kept by the binding.
 */
public final class ProductVariantViewBinding implements ViewBinding {
    /**
     * Only rootView is private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * All the public fields are final: a binding points at the same views for its whole life.
     */
    public final MaterialButton button;
    public final NestedScrollView containerVariantInfo;
    public final MaterialDivider dividerActivationType;
    public final ImageView dividerCustomerType;
    public final MaterialDivider dividerJourney;
    public final MaterialDivider dividerValidFor;
    public final MaterialDivider dividerValidity;
    public final MaterialDivider dividerZones;
    public final ProductVariantInfoRowView infoActivationType;
    public final ProductVariantInfoRowView infoCustomerType;
    public final ProductVariantInfoRowView infoGiftable;
    public final ProductVariantInfoRowView infoJourney;
    public final ProductVariantInfoRowView infoValidFor;
    public final ProductVariantInfoRowView infoValidity;
    public final ProductVariantInfoRowView infoZones;
    public final TextView textVariantDescription;
    public final TextView textVariantPrice;
    public final TextView textVariantTitle;

    /**
     * The constructor takes twenty-one views in a fixed order, and many share a type: seven
     * ProductVariantInfoRowView rows, six MaterialDividers and three TextViews. Swapping two
     * same-typed arguments compiles and silently binds the wrong view.
     */
    public ProductVariantViewBinding(ConstraintLayout rootView, MaterialButton button,
            NestedScrollView containerVariantInfo, MaterialDivider dividerActivationType,
            ImageView dividerCustomerType, MaterialDivider dividerJourney, MaterialDivider dividerValidFor,
            MaterialDivider dividerValidity, MaterialDivider dividerZones, MaterialDivider dividerGiftable,
            ProductVariantInfoRowView infoActivationType, ProductVariantInfoRowView infoCustomerType,
            ProductVariantInfoRowView infoGiftable, ProductVariantInfoRowView infoJourney,
            ProductVariantInfoRowView infoValidFor, ProductVariantInfoRowView infoValidity,
            ProductVariantInfoRowView infoZones, TextView textVariantDescription, TextView textVariantPrice,
            TextView textVariantTitle, ImageView imageVariantIcon) {
        this.rootView = rootView;
        this.button = button;
        this.containerVariantInfo = containerVariantInfo;
        this.dividerActivationType = dividerActivationType;
        this.dividerCustomerType = dividerCustomerType;
        this.dividerJourney = dividerJourney;
        this.dividerValidFor = dividerValidFor;
        this.dividerValidity = dividerValidity;
        this.dividerZones = dividerZones;
        this.infoActivationType = infoActivationType;
        this.infoCustomerType = infoCustomerType;
        this.infoGiftable = infoGiftable;
        this.infoJourney = infoJourney;
        this.infoValidFor = infoValidFor;
        this.infoValidity = infoValidity;
        this.infoZones = infoZones;
        this.textVariantDescription = textVariantDescription;
        this.textVariantPrice = textVariantPrice;
        this.textVariantTitle = textVariantTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
