/*
 * Immutable pair of a ConstraintLayout root and an ImageView child, both supplied unchanged by the
 * caller; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageRowBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView icon;

    public ImageRowBinding(final ConstraintLayout root, final ImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
