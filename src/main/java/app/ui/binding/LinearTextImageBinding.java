/*
 * Holds a LinearLayout root, a title TextView and an icon ImageView along with a caller-chosen
 * variant. getRoot returns the LinearLayout for variant 0 and every other value; the constructor
 * takes the title before the icon, unlike the field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextImageBinding implements ViewBinding {
    public final ImageView iconView;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    public LinearTextImageBinding(LinearLayout rootLayout, TextView titleText, ImageView iconView, int i) {
        this.variant = i;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconView = iconView;
    }
}
