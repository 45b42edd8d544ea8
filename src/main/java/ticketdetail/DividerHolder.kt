/*
 * Binds divider rows whose binding is chosen by viewType: 1 wraps a MaterialDivider in a
 * DividerBinding, and any other value binds a two-text layout. With viewType 0, bind shows a
 * SingleItem title, and its value is coloured error or green by the warning flag. Any other
 * viewType reshapes a SpacerRow's divider line.
 */
package ticketdetail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerBinding
import app.ui.binding.DividerTextBinding
import util.dpToPx
import androidx.viewbinding.ViewBinding
import com.google.android.material.divider.MaterialDivider
import travel.ticketless.app.R

class DividerHolder(view: View, val viewType: Int) : RecyclerView.ViewHolder(view), RowHolder {
	val binding: ViewBinding = when (viewType) {
		1 -> (view as MaterialDivider).let { DividerBinding(it, it, 0) }
		else -> DividerTextBinding.bindTextViews(view)
	}

	override fun bind(item: RowItem) {
		when (viewType) {
			0 -> {
				check(item is SingleItem)
				binding as DividerTextBinding
				with(binding) {
					firstTextView.text = item.title
					with(secondTextView) {
						text = item.value
						setTextColor(context.getColor(if (item.warning) R.color.error else R.color.green))
					}
				}
			}

			else -> {
				check(item is SpacerRow)
				binding as DividerBinding
				with(binding) {
					when {
						// Flush dividers span the full width with no side margins and are
						// divider_2 tall. Otherwise they are inset by divider_7 on each side and
						// are one dp tall.
						item.flush -> {
							val layoutParams = (second.layoutParams as ViewGroup.MarginLayoutParams).apply {
								marginStart = 0
								marginEnd = 0
								height = second.resources.getDimensionPixelOffset(R.dimen.divider_2)
								// In both branches, spaced rows get a divider_2 top margin and
								// other rows get zero.
								topMargin = when {
									item.spaced -> second.resources.getDimensionPixelOffset(R.dimen.divider_2)
									else -> 0
								}
							}
							// Assigning layoutParams back makes the view request a new layout.
							// Changing the object's fields alone does not.
							second.layoutParams = layoutParams
						}

						!item.flush -> {
							val layoutParams = (second.layoutParams as ViewGroup.MarginLayoutParams).apply {
								marginStart = second.resources.getDimensionPixelOffset(R.dimen.divider_7)
								marginEnd = second.resources.getDimensionPixelOffset(R.dimen.divider_7)
								height = dpToPx(1, second.resources.displayMetrics)
								topMargin = when {
									item.spaced -> second.resources.getDimensionPixelOffset(R.dimen.divider_2)
									else -> 0
								}
							}
							second.layoutParams = layoutParams
						}
					}
				}
			}
		}
	}
}
