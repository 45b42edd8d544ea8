/*
 * Pairs a LinearLayout root with a MaterialToolbar, both final and assigned once in the
 * constructor; getRoot returns the LinearLayout, and callers reach the toolbar through its public
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarLinearBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final MaterialToolbar toolbar;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public ToolbarLinearBinding(LinearLayout rootLayout, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
