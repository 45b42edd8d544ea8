/*
 * Holds two InlineErrorViews and a caller-chosen variant; getRoot returns the first error view for
 * variant 0 and any other value, so the first view is always the root and the second is reached
 * only through its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import travel.ticketless.app.ui.views.InlineErrorView;

public final class InlineErrorPairBinding implements ViewBinding {
    public final InlineErrorView firstErrorView;
    public final InlineErrorView secondErrorView;
    public final int variant;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.firstErrorView;
            default:
                return this.firstErrorView;
        }
    }

    public InlineErrorPairBinding(InlineErrorView firstErrorView, InlineErrorView secondErrorView, int i) {
        this.variant = i;
        this.firstErrorView = firstErrorView;
        this.secondErrorView = secondErrorView;
    }
}
