/*
 * Wraps a single caller-supplied LinearLayout, with no child views bound; getRoot returns it as
 * the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearBinding implements ViewBinding {

    public final LinearLayout root;

    public LinearBinding(final LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
