/*
 * Holds two MaterialButtons where the primary button is itself the root: getRoot returns it
 * directly, and the secondary button is reached only through its field, with no enclosing layout
 * stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonPairBinding implements ViewBinding {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    @Override
    public final View getRoot() {
        return this.primaryButton;
    }

    public MaterialButtonPairBinding(MaterialButton primaryButton, MaterialButton secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
