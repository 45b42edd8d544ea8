/*
 * Wraps a single MaterialButton row in a Flexbox list and feeds its clicks into the owning
 * CustomLinkAdapter's clickSubject. The constructor sets up layout and the click stream once; item
 * is not set here.
 */
package app.ui.adapters;

import app.alerts.ui.ViewExtensionsKt;
import app.infopanel.ListItem;
import app.ui.binding.ButtonsBinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.button.MaterialButton;

public final class FlexButtonViewHolder extends RecyclerView.ViewHolder {

    public final ButtonsBinding buttonBinding;
    public ListItem item;

    public FlexButtonViewHolder(CustomLinkAdapter customLinkAdapter, View view) {
        super(view);
        // The root must be a MaterialButton or this cast throws; it fills both binding slots, so
        // secondButton is the root.
        ButtonsBinding buttonsBinding = new ButtonsBinding((MaterialButton) view, (MaterialButton) view, 0);
        this.buttonBinding = buttonsBinding;
        ViewGroup.LayoutParams layoutParams = buttonsBinding.secondButton.getLayoutParams();
        // Grow 1 and shrink 0 let the button take spare row space without shrinking; null or
        // non-Flexbox params are left alone.
        FlexboxLayoutManager.LayoutParams flexParams = layoutParams instanceof FlexboxLayoutManager.LayoutParams ? (FlexboxLayoutManager.LayoutParams) layoutParams : null;
        if (flexParams != null) {
            flexParams.setFlexGrow(1.0f);
            flexParams.setFlexShrink(0.0f);
        }
        ViewExtensionsKt.viewClicks(buttonsBinding.secondButton)
                .map(new app.geo.MultiAdapter(17, this))
                .subscribe(customLinkAdapter.clickSubject);
    }
}
