/*
 * One binding class shared by many row layouts: a ViewGroup root, up to four child views in slots
 * named first to fourth, and an int type that decides how getRoot casts the root. Several
 * constructors put their arguments into the slots out of order, so the slot a view lands in
 * depends on which constructor ran. Three constructors fix the type (3, 4 or 8) and the rest take
 * it as an argument.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

import travel.ticketless.app.ui.views.DisruptionRowView;
import travel.ticketless.app.ui.views.EditablePlaceRowView;
import travel.ticketless.app.ui.views.ExtendingButtonView;
import travel.ticketless.app.ui.views.InlineErrorView;
import travel.ticketless.app.ui.views.JourneySegmentDetailsDestinationView;
import travel.ticketless.app.ui.views.ProductHeaderView;
import travel.ticketless.app.ui.views.ProductVariantInfoRowView;
import travel.ticketless.app.ui.views.SearchToolbarView;
import travel.ticketless.app.ui.views.TicketBuyAgainView;
import travel.ticketless.app.ui.views.TicketlessBannerAdView;
import travel.ticketless.app.R;

public final class MultiViewBinding implements ViewBinding {

    public final int type;
    public final ViewGroup root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;

    /**
     * Parameter order is root, first, fourth, second, third, and the two TextViews go into second
     * and third.
     */
    public MultiViewBinding(final ViewGroup root, final View first, final View fourth, final TextView second, final TextView third, final int type) {
        this.type = type;
        this.root = root;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    /**
     * Parameter order is root, first, third, fourth, second; the ImageView fills third and the
     * TextView fills second.
     */
    public MultiViewBinding(final ViewGroup root, final View first, final ImageView third, final View fourth, final TextView second, final int type) {
        this.type = type;
        this.root = root;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

    // The second parameter is not kept by the binding.
    public MultiViewBinding(final ConstraintLayout root, final View spare, final View first, final View second, final View third, final TextView fourth, final int type) {
        this.type = type;
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Parameters fill the slots in order from first to fourth, with the two TextViews as third and
     * fourth.
     */
    public MultiViewBinding(final ConstraintLayout root, final View first, final View second, final TextView third, final TextView fourth, final int type) {
        this.type = type;
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes type 3 for a row with two TextViews and two MaterialButtons: the buttons fill first
     * and fourth, and the TextViews fill second and third.
     */
    public MultiViewBinding(final ConstraintLayout root, final TextView second, final MaterialButton first, final MaterialButton fourth, final TextView third) {
        this.type = 3;
        this.root = root;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
    }

    /**
     * Fixes type 4 with a TicketlessBannerAdView root. The ImageView passed as fourth is not
     * stored; the fourth slot takes the MaterialDivider instead.
     */
    public MultiViewBinding(final TicketlessBannerAdView root, final FrameLayout first, final ShapeableImageView second, final Group third, final ImageView fourth, final MaterialDivider fourthView) {
        this.type = 4;
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourthView;
    }

    /**
     * Fixes type 8. The ImageView parameter named fourth goes into first, and the last TextView
     * fills the fourth slot.
     */
    public MultiViewBinding(final JourneySegmentDetailsDestinationView root, final TextView second, final TextView third, final ImageView fourth, final TextView fourthView) {
        this.type = 8;
        this.root = root;
        this.first = fourth;
        this.second = second;
        this.third = third;
        this.fourth = fourthView;
    }

    /** Binds a passenger row (view_list_item_passenger) as type 3. */
    public static MultiViewBinding bind(final View view) {
        // Maps textPassengerCount to second, buttonDecrease to first, buttonIncrease to fourth and
        // textPassengerName to third. findViewById does no presence check, so a missing id leaves
        // that slot null instead of throwing.
        return new MultiViewBinding((ConstraintLayout) view, view.findViewById(R.id.textPassengerCount),
            view.findViewById(R.id.buttonDecrease), view.findViewById(R.id.buttonIncrease), view.findViewById(R.id.textPassengerName));
    }

    @Override
    public final View getRoot() {
        // Each type code casts root to the view class of its layout, so a type that does not match
        // the root throws ClassCastException. Codes 0 to 3 share ConstraintLayout, and any code
        // above 12 or below 0 falls through to TicketBuyAgainView.
        switch (this.type) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (TicketlessBannerAdView) this.root;
            case 5:
                return (DisruptionRowView) this.root;
            case 6:
                return (ExtendingButtonView) this.root;
            case 7:
                return (InlineErrorView) this.root;
            case 8:
                return (JourneySegmentDetailsDestinationView) this.root;
            case 9:
                return (EditablePlaceRowView) this.root;
            case 10:
                return (ProductHeaderView) this.root;
            case 11:
                return (ProductVariantInfoRowView) this.root;
            case 12:
                return (SearchToolbarView) this.root;
        }
        return (TicketBuyAgainView) this.root;
    }
}
