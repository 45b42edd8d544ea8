/*
 * Wraps a lone FragmentContainerView that serves as its own root: getRoot returns the same view
 * held in containerView, with no other children bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    public final FragmentContainerView containerView;

    @Override
    public final View getRoot() {
        return this.containerView;
    }

    public FragmentContainerBinding(FragmentContainerView containerView) {
        this.containerView = containerView;
    }
}
