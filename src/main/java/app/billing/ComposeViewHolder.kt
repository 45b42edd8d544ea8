/*
 * Fills a Compose-hosting list row when an item is bound, with kind picking the content. Kind 0
 * shows VariantNoticeContent and ignores the item; any other value casts the item to SmartcardItem
 * and shows VariantDetailContent, throwing ClassCastException for other items.
 */
package app.billing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.setComposeContent as setContent

class ComposeViewHolder(view: View, private val kind: Int) : RecyclerView.ViewHolder(view), CheckoutItemListener {
        override fun onItemSelected(variantDetail: CheckoutListItem) {
            when (kind) {
                0 -> setContent { VariantNoticeContent() }
                else -> {
                    val item = variantDetail as SmartcardItem
                    setContent { VariantDetailContent(item) }
                }
            }
        }
    }
