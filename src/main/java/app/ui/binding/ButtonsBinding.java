/*
 * Holds two MaterialButtons plus a variant number set at construction; getRoot returns the first
 * button whatever the variant, so the first button is the root of every binding built from this
 * class.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonsBinding implements ViewBinding {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.firstButton;
            default:
                return this.firstButton;
        }
    }

    public ButtonsBinding(MaterialButton firstButton, MaterialButton secondButton, int i) {
        this.variant = i;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
