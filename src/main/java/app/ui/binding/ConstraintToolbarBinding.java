/*
 * Holds a ConstraintLayout root and a MaterialToolbar, both final and set only by the constructor;
 * getRoot gives back the root layout, so code that needs the toolbar reads its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ConstraintToolbarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialToolbar toolbar;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public ConstraintToolbarBinding(ConstraintLayout rootLayout, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
