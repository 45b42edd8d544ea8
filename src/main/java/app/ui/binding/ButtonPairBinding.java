/*
 * Holds two MaterialButtons with no separate container: the primary button itself serves as the
 * root returned by getRoot, and the secondary button is only reachable through its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonPairBinding implements ViewBinding {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    @Override
    public final View getRoot() {
        return this.primaryButton;
    }

    public ButtonPairBinding(MaterialButton primaryButton, MaterialButton secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
