/*
 * Immutable pair of a ConstraintLayout root and a TextView child, supplied by the caller; getRoot
 * returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView text;

    public TextLayoutBinding(final ConstraintLayout root, final TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
