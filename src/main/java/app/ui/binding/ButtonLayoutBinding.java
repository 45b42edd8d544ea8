/*
 * Immutable pair of a ConstraintLayout root and its MaterialButton; nothing is looked up here, so
 * the caller supplies both views, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final MaterialButton button;

    public ButtonLayoutBinding(final ConstraintLayout root, final MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
