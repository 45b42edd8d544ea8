/*
 * Holds two MaterialDivider views and an int type; the type changes nothing, since getRoot returns
 * first for every value.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

public final class DividerBinding implements ViewBinding {

    public final int type;
    public final MaterialDivider first;
    public final MaterialDivider second;

    public DividerBinding(final MaterialDivider first, final MaterialDivider second, final int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        // Types 0 and 1, and any other value, all return first; second is never the root.
        switch (this.type) {
            case 0:
                return this.first;
            case 1:
                return this.first;
        }
        return this.first;
    }
}
