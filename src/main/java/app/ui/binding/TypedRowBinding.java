/*
 * Binding shared by many row layouts: a ViewGroup root, one child view and an int type that
 * decides which view class getRoot casts the root to. bind handles only the FrameLayout case: it
 * requires a child with id text and records type 1. Other types are set by whoever calls the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.util2.ViewFinder;

import co.zenbevo.android.lib.barcode_scanner.view.CameraBarcodeDetectorView;

import travel.ticketless.app.R;
import travel.ticketless.app.ui.views.DisruptionRowView;
import travel.ticketless.app.ui.views.EditablePlaceRowView;
import travel.ticketless.app.ui.views.ItemRowView;
import travel.ticketless.app.ui.views.JourneySegmentDetailsDestinationView;
import travel.ticketless.app.ui.views.JourneySegmentDetailsMobilityView;
import travel.ticketless.app.ui.views.JourneySegmentDetailsTransitView;
import travel.ticketless.app.ui.views.PlaceRowView;
import travel.ticketless.app.ui.views.ProductVariantView;
import travel.ticketless.app.ui.views.ProductView;
import travel.ticketless.app.ui.views.TicketInfoItemView;

public final class TypedRowBinding implements ViewBinding {

    public final int type;
    public final ViewGroup root;
    public final View child;

    /**
     * Arguments come in the order type, child, root, unlike the fields, where root comes before
     * child.
     */
    public TypedRowBinding(final int type, final View child, final ViewGroup root) {
        this.type = type;
        this.root = root;
        this.child = child;
    }

    public static TypedRowBinding bind(final View view) {
        // A missing text child skips the return and ends in a NullPointerException that carries
        // the text id's resource name.
        final TextView text = (TextView) ViewFinder.findChildViewById(view, R.id.text);
        if (text != null) {
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new TypedRowBinding(1, text, (FrameLayout) view);
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(view.getResources().getResourceName((R.id.text)));
        throw new NullPointerException(sb.toString());
    }

    @Override
    public final View getRoot() {
        // Types 1 and 8 both expect a FrameLayout. Each cast throws ClassCastException if root is
        // another class, and any type outside 0 to 11 is treated as CameraBarcodeDetectorView.
        switch (this.type) {
            case 0:
                return (ItemRowView) this.root;
            case 1:
                return (FrameLayout) this.root;
            case 2:
                return (DisruptionRowView) this.root;
            case 3:
                return (JourneySegmentDetailsDestinationView) this.root;
            case 4:
                return (JourneySegmentDetailsMobilityView) this.root;
            case 5:
                return (JourneySegmentDetailsTransitView) this.root;
            case 6:
                return (PlaceRowView) this.root;
            case 7:
                return (EditablePlaceRowView) this.root;
            case 8:
                return (FrameLayout) this.root;
            case 9:
                return (TicketInfoItemView) this.root;
            case 10:
                return (ProductView) this.root;
            case 11:
                return (ProductVariantView) this.root;
        }
        return (CameraBarcodeDetectorView) this.root;
    }
}
