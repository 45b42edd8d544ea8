/*
 * Pairs a NestedScrollView with a ComposeView, both passed in by the caller; the scroll view is
 * the root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollComposeBinding implements ViewBinding {

    public final NestedScrollView scroll;
    public final ComposeView compose;

    public ScrollComposeBinding(final NestedScrollView scroll, final ComposeView compose) {
        this.scroll = scroll;
        this.compose = compose;
    }

    @Override
    public final View getRoot() {
        return this.scroll;
    }
}
