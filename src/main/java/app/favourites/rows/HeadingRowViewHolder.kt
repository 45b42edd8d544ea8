package app.favourites.rows

import android.view.View
import android.widget.TextView
import androidx.core.view.updatePadding

/**
 * Holder for group headings: shows the heading text with the item's top padding.
 */
class HeadingRowViewHolder(view: View) : PlaceViewHolderBase(view) {

    /** The place-heading row; the adapter is not kept. */
    constructor(adapter: SearchResultsAdapter, view: View) : this(view)

    override fun bind(locatableItem: LocatableItem) {
        // Only group headings carry a heading; other items leave the row as it is.
        val item = locatableItem as? GroupHeadingItem ?: return
        val textView = itemView as? TextView ?: return
        textView.text = item.heading
        textView.updatePadding(top = item.paddingTopPixelSize)
    }
}
