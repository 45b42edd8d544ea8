/*
 * Holds two ComposeView instances set once by the constructor; getRoot returns the first, while
 * the second is exposed only as a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeDualBinding implements ViewBinding {

    public final ComposeView first;
    public final ComposeView second;

    public ComposeDualBinding(final ComposeView first, final ComposeView second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        return this.first;
    }
}
