package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class MaterialTextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialTextView textView;

    @Override
    public final View getRoot() {
        // The root is always rootLayout. The MaterialTextView is a child reached through textView.
        return this.rootLayout;
    }

    public MaterialTextBinding(ConstraintLayout rootLayout, MaterialTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }
}
