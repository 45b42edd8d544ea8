/*
 * Holds two TextViews and a caller-chosen variant; getRoot returns the first TextView for variant
 * 0 and every other value, so the first view is the root and the second is reached only via its
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.firstTextView;
            default:
                return this.firstTextView;
        }
    }

    public TextPairBinding(TextView firstTextView, TextView secondTextView, int i) {
        this.variant = i;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }
}
