/*
 * Binds one of several row and panel layouts that share seven child slots: content, icon, action,
 * detail and close views plus title and subtitle TextViews. Each typed constructor fixes a variant
 * (1, 3, 4, 5 or 6) and maps its own views onto those slots; the general constructor takes any
 * variant. getRoot uses the variant to decide both which field is the root and what type it must
 * have. bind finds seven children and a barrier by ID and builds a variant 1 binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import travel.ticketless.app.R;
import travel.ticketless.app.ui.views.DisruptionRowView;
import travel.ticketless.app.ui.views.EditableCheckoutItemView;
import travel.ticketless.app.ui.views.JourneySegmentDetailsMobilityView;
import travel.ticketless.app.ui.views.ProductView;
import travel.ticketless.app.ui.views.SearchBarView;
import travel.ticketless.app.ui.views.StopPickerView;

import app.util2.ViewFinder;

public final class StopPickerBinding implements ViewBinding {
    /**
     * For variants 2, 3, 4 and 6 this holds the custom view type that getRoot casts to; for
     * variant 5 it holds an inner ConstraintLayout and is not the root.
     */
    public final ConstraintLayout rootLayout;
    // Selects which layout this binding was created for
    public final int variant;
    /**
     * For variant 5 this is the SearchBarView that getRoot returns as the root.
     */
    public final View contentView;
    public final View iconView;
    public final View actionView;
    public final TextView titleText;
    public final View detailView;
    public final TextView subtitleText;
    public final View closeView;

    @Override
    public final View getRoot() {
        // Variants 0 and 1 return the root as a plain ConstraintLayout; 2, 3, 4 and any value from
        // 6 up cast rootLayout to a custom view type, and 5 casts contentView instead. A field of
        // the wrong type throws ClassCastException. Example: the variant 4 constructor stores a
        // ProductView, so the cast succeeds.
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return (EditableCheckoutItemView) this.rootLayout;
            case 3:
                return (JourneySegmentDetailsMobilityView) this.rootLayout;
            case 4:
                return (ProductView) this.rootLayout;
            case 5:
                return (SearchBarView) this.contentView;
            default:
                return (StopPickerView) this.rootLayout;
        }
    }

    /**
     * The caller picks the variant and the parameter types are loose, so passing 2, for example,
     * requires rootLayout to be an EditableCheckoutItemView or getRoot throws later.
     */
    public StopPickerBinding(ConstraintLayout rootLayout, View contentView, ImageView iconView, ImageView actionView, TextView titleText, TextView detailView, TextView subtitleText, View closeView, int i) {
        this.variant = i;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.titleText = titleText;
        this.detailView = detailView;
        this.subtitleText = subtitleText;
        this.closeView = closeView;
    }

    /**
     * Used by bind; parameter order differs from field order, with the icon first and the subtitle
     * last, so arguments must follow this signature, not the field list.
     */
    public StopPickerBinding(ConstraintLayout rootLayout, ImageView iconView, TextView titleText, TextView detailView, ImageView actionView, ImageView contentView, ImageView closeView, TextView subtitleText) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.detailView = detailView;
        this.actionView = actionView;
        this.contentView = contentView;
        this.closeView = closeView;
        this.subtitleText = subtitleText;
    }

    /**
     * Variant 6 reaches the default branch of getRoot, which casts rootLayout to StopPickerView,
     * the type this constructor demands; the divider lands in iconView.
     */
    public StopPickerBinding(StopPickerView rootLayout, View contentView, TextView titleText, TextView detailView, MaterialDivider iconView, TextView subtitleText, TextView actionView, TextView closeView) {
        this.variant = 6;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.titleText = titleText;
        this.detailView = detailView;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.actionView = actionView;
        this.closeView = closeView;
    }

    /**
     * The search bar goes into contentView, not rootLayout, because getRoot returns contentView
     * for variant 5; the progress bar fills closeView and the EditText fills subtitleText.
     */
    public StopPickerBinding(SearchBarView contentView, FloatingActionButton iconView, FloatingActionButton actionView, FloatingActionButton detailView, ConstraintLayout rootLayout, EditText subtitleText, MaterialProgressBar closeView, TextView titleText) {
        this.variant = 5;
        this.contentView = contentView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.detailView = detailView;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.closeView = closeView;
        this.titleText = titleText;
    }

    /**
     * Two MaterialButtons fill contentView and actionView, and the ShapeableImageView fills
     * closeView; the ProductView root matches the variant 4 cast in getRoot.
     */
    public StopPickerBinding(ProductView rootLayout, MaterialButton contentView, MaterialButton actionView, ImageView iconView, ShapeableImageView closeView, TextView titleText, TextView detailView, TextView subtitleText) {
        this.variant = 4;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.closeView = closeView;
        this.titleText = titleText;
        this.detailView = detailView;
        this.subtitleText = subtitleText;
    }

    /**
     * The ComposeView goes into contentView and the DisruptionRowView into closeView; the root
     * type matches the variant 3 cast.
     */
    public StopPickerBinding(JourneySegmentDetailsMobilityView rootLayout, ComposeView contentView, ImageView iconView, ImageView actionView, TextView titleText, TextView detailView, DisruptionRowView closeView, TextView subtitleText) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.titleText = titleText;
        this.detailView = detailView;
        this.closeView = closeView;
        this.subtitleText = subtitleText;
    }

    public static StopPickerBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first miss, whose ID is then reported;
        // later children are not searched.
        ImageView iconView = (ImageView) ViewFinder.find(rootView, R.id.iconView);
        if (iconView != null) {
            // The barrier must exist but is not kept in the binding; its absence still fails the
            // whole bind.
            if (((Barrier) ViewFinder.find(rootView, R.id.textBarrier)) != null) {
                TextView titleText = (TextView) ViewFinder.find(rootView, R.id.titleText);
                if (titleText != null) {
                    TextView detailView = (TextView) ViewFinder.find(rootView, R.id.detailView);
                    if (detailView != null) {
                        ImageView actionView = (ImageView) ViewFinder.find(rootView, R.id.actionView);
                        if (actionView != null) {
                            ImageView contentView = (ImageView) ViewFinder.find(rootView, R.id.contentView);
                            if (contentView != null) {
                                ImageView closeView = (ImageView) ViewFinder.find(rootView, R.id.closeView);
                                if (closeView != null) {
                                    TextView subtitleText = (TextView) ViewFinder.find(rootView, R.id.subtitleText);
                                    if (subtitleText != null) {
                                        return new StopPickerBinding((ConstraintLayout) rootView, iconView, titleText, detailView, actionView, contentView, closeView, subtitleText);
                                    }
                                    id = R.id.subtitleText;
                                } else {
                                    id = R.id.closeView;
                                }
                            } else {
                                id = R.id.contentView;
                            }
                        } else {
                            id = R.id.actionView;
                        }
                    } else {
                        id = R.id.detailView;
                    }
                } else {
                    id = R.id.titleText;
                }
            } else {
                id = R.id.textBarrier;
            }
        } else {
            id = R.id.iconView;
        }
        // Example: icon and barrier present but no titleText, so id is R.id.titleText and the
        // message names that resource, never a later one such as closeView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
