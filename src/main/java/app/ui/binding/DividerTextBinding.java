/*
 * Binds a ConstraintLayout root with two TextViews under a variant number. Two static factories
 * look children up by ID under a root: bindTextViews needs firstTextView and secondTextView and
 * yields variant 2, while bindDivider needs a divider, a label and a value view and yields variant
 * 4, storing the label as first and the value as second. Either factory throws
 * NullPointerException naming the first missing ID. getRoot returns the root layout for every
 * variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import travel.ticketless.app.R;

import app.util2.ViewFinder;

public final class DividerTextBinding implements ViewBinding {
    public final TextView firstTextView;
    public final ConstraintLayout rootLayout;
    public final TextView secondTextView;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            case 3:
                return this.rootLayout;
            case 4:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    public DividerTextBinding(ConstraintLayout rootLayout, TextView firstTextView, TextView secondTextView, int i) {
        this.variant = i;
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * Fixes the variant at 5, distinct from the 2 and 4 the factories produce; the caller does not
     * choose it here.
     */
    public DividerTextBinding(ConstraintLayout rootLayout, ImageView dividerView, TextView firstTextView, TextView secondTextView) {
        this.variant = 5;
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    public static DividerTextBinding bindTextViews(View rootView) {
        int id;
        // Lookups stop at the first miss: if firstTextView is absent, secondTextView is never
        // searched and id names firstTextView.
        TextView firstTextView = (TextView) ViewFinder.find(rootView, R.id.firstTextView);
        if (firstTextView != null) {
            TextView secondTextView = (TextView) ViewFinder.find(rootView, R.id.secondTextView);
            if (secondTextView != null) {
                return new DividerTextBinding((ConstraintLayout) rootView, firstTextView, secondTextView, 2);
            }
            id = R.id.secondTextView;
        } else {
            id = R.id.firstTextView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DividerTextBinding bindDivider(View rootView) {
        int id;
        // The divider is only tested for presence, not stored; the binding keeps the label and
        // value views.
        if (((MaterialDivider) ViewFinder.find(rootView, R.id.dividerView)) != null) {
            TextView firstTextView = (TextView) ViewFinder.find(rootView, R.id.labelTextView);
            if (firstTextView != null) {
                TextView secondTextView = (TextView) ViewFinder.find(rootView, R.id.valueTextView);
                if (secondTextView != null) {
                    return new DividerTextBinding((ConstraintLayout) rootView, firstTextView, secondTextView, 4);
                }
                id = R.id.valueTextView;
            } else {
                id = R.id.labelTextView;
            }
        } else {
            id = R.id.dividerView;
        }
        // Example: divider and label present but no value view, so id is R.id.valueTextView and
        // the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
