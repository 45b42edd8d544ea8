/*
 * Abstract RecyclerView holder for segment rows; subclasses draw one JourneySegmentItem in bind.
 */
package app.dispatch2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }

    public abstract void bind(JourneySegmentItem itemViewModel);

}
