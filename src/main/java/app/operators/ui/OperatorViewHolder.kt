package app.operators.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.operatorlist.AnimatedListAdapter
import operatorlist.OperatorListItem

/**
 * The operator list's row holder: view type 0 is the plain divider row, which shows no data; the operator and invite
 * rows (PlaceRowViewHolder, InviteOperatorViewHolder) extend it and bind their items.
 */
open class OperatorViewHolder(view: View) : RecyclerView.ViewHolder(view), OperatorListItemHolder {
    constructor(adapter: AnimatedListAdapter<*, *>, view: View) : this(view)

    override fun bind(item: OperatorListItem) {}
}
