/*
 * Holds two FragmentContainerView instances passed in by the caller; the first serves as the
 * binding's root and the second is exposed only as a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPairBinding implements ViewBinding {

    public final FragmentContainerView first;
    public final FragmentContainerView second;

    public FragmentPairBinding(final FragmentContainerView first, final FragmentContainerView second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        return this.first;
    }
}
