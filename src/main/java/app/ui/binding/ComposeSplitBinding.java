/*
 * Keeps two ComposeView references passed to the constructor; the first acts as the root view and
 * the second is reachable only through its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeSplitBinding implements ViewBinding {

    public final ComposeView first;
    public final ComposeView second;

    public ComposeSplitBinding(final ComposeView first, final ComposeView second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        return this.first;
    }
}
