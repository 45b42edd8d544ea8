package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * type marks which layout the binding came from, but every value, including those outside 0 to 2,
 * returns the same root.
 */
public final class TypedLayoutBinding implements ViewBinding {

    public final int type;
    public final ConstraintLayout root;
    public final TextView text;

    /**
     * Unlike the views, type is passed last.
     */
    public TypedLayoutBinding(final ConstraintLayout root, final TextView text, final int type) {
        this.type = type;
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        switch (this.type) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
        }
        return this.root;
    }
}
