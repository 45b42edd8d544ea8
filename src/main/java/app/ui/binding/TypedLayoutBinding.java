/*
 * Binds a ConstraintLayout that holds one TextView and records an int type that has no effect,
 * since getRoot returns the same root for every value. bind always records type 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util2.ViewFinder;

import travel.ticketless.app.R;

public final class TypedLayoutBinding implements ViewBinding {

    public final int type;
    public final ConstraintLayout root;
    public final TextView text;

    public TypedLayoutBinding(final ConstraintLayout root, final TextView text, final int type) {
        this.type = type;
        this.root = root;
        this.text = text;
    }

    /** Binds a ConstraintLayout holding the TextView text; a missing text throws, naming it. */
    public static TypedLayoutBinding bind(View rootView) {
        // Uses ViewFinder.find rather than findChildViewById; a null result is the only failure
        // checked here.
        TextView text = (TextView) ViewFinder.find(rootView, R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new TypedLayoutBinding((ConstraintLayout) rootView, text, 0);
    }

    @Override
    public final View getRoot() {
        switch (this.type) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
        }
        return this.root;
    }
}
