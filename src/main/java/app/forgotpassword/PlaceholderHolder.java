package app.forgotpassword;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one editable place row: the root of binding is the EditablePlaceRowView (as in a type 7
 * app.ui.binding.TypedRowBinding).
 */
public final class PlaceholderHolder extends RecyclerView.ViewHolder {

    public final ViewBinding binding;

    public PlaceholderHolder(final ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
