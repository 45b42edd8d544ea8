/*
 * Pairs a ConstraintLayout root with a MaterialTextView, built either directly or through bind,
 * which finds the text view by ID under a given root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import app.util2.ViewFinder;

import travel.ticketless.app.R;

public final class MaterialTextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialTextView textView;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public MaterialTextBinding(ConstraintLayout rootLayout, MaterialTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    /**
     * Looks up the text view under the given root, which must be a ConstraintLayout.
     */
    public static MaterialTextBinding bind(final View view) {
        final MaterialTextView textView = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.textView);
        // A missing text view throws NullPointerException before any cast, and the message carries
        // the resource name of R.id.textView.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textView));
        }
        // The root cast comes last: a root that is not a ConstraintLayout throws
        // ClassCastException only after the child lookup succeeded.
        return new MaterialTextBinding((ConstraintLayout) view, textView);
    }
}
