/*
 * Holds either a divider row or an attribution text row, chosen once by type. Type 1 binds a
 * MaterialDivider root and any other type binds a TypedRowBinding. bind then sets the text for
 * type 0, and for other types sets the divider's margins to zero.
 */
package app.dispatch2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.DividerViewBinding
import app.ui.binding.TypedRowBinding
import com.google.android.material.divider.MaterialDivider

class SegmentViewHolder3(
    view: View,
    private val type: Int
) : SegmentRowViewHolder(view) {

    private val binding = when (type) {
        1 -> DividerViewBinding(view as MaterialDivider, 0)
        else -> TypedRowBinding.bind(view)
    }

    override fun bind(item: JourneyResultItem2) {
        when (type) {
            // Requires an AttributionItem; any other item throws ClassCastException.
            0 -> ((binding as TypedRowBinding).child as TextView).text = (item as AttributionItem).text
            else -> (binding as DividerViewBinding).dividerView.layoutParams.apply {
                (this as ViewGroup.MarginLayoutParams).setMargins(
                    0, 0, 0, 0
                )
            }
        }
    }

}
