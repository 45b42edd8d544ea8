package app.agencyinfo.transforms

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder of the arrivals list; binds one ArrivalItem. */
public abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    public abstract fun bind(item: ArrivalItem)
}
