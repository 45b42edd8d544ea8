/*
 * Fills a two-text divider layout with activation or usage text. viewType 0 expects an
 * ActivationItem and any other viewType expects a UsageItem, and check throws
 * IllegalStateException on a mismatch. The first view gets a fixed title string and the second
 * gets the item's text.
 */
package ticketdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerTextBinding
import travel.ticketless.app.R

class ActivationUsageHolder(view: View, val viewType: Int) : RecyclerView.ViewHolder(view), RowHolder {
	val binding = DividerTextBinding.bindTextViews(view)

	override fun bind(item: RowItem) {
		when (viewType) {
			0 -> {
				check(item is ActivationItem)
				with(binding) {
					firstTextView.setText(R.string.ticket_activation_title_text)
					secondTextView.text = item.text
				}
			}

			else -> {
				check(item is UsageItem)
				with(binding) {
					firstTextView.setText(R.string.ticket_fare_usage_title_text)
					secondTextView.text = item.text
				}
			}
		}
	}
}
