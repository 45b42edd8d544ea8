/*
 * Pairs a LinearLayout root with an ImageView; getRoot returns the LinearLayout, and the image
 * view is exposed as a final public field set by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearImageBinding implements ViewBinding {
    public final ImageView iconView;
    public final LinearLayout rootLayout;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public LinearImageBinding(LinearLayout rootLayout, ImageView iconView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }
}
