/*
 * Shows custom links as RecyclerView rows in one of two layouts. setItems copies the links into
 * items and redraws every row. onCreateViewHolder picks the layout from compact and tags each
 * holder with 0 or 1. onBindViewHolder reads that tag to choose which binding to cast to, then
 * fills the label, and also the icon in the full layout.
 */
package agency.links

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettingsProvider
import app.ui.binding.LinearTextImageBinding
import app.ui.binding.TextPairBinding
import app.util2.getLinkIcon
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import io.reactivex.rxjava3.subjects.PublishSubject
import links.CustomLinkAdapterBase

class CustomLinkAdapter(
    @JvmField val listener: AppSettingsProvider,
) : RecyclerView.Adapter<CustomLinkViewHolder>(), LinkClickSource, CustomLinkAdapterBase {

    /**
     * The adapter's own copy of the shown links, so later changes to the caller's list do not
     * reach the rows.
     */
    val items: ArrayList<AgencyCustomLinkModel> = ArrayList()
    @JvmField val clicks: PublishSubject<AgencyCustomLinkModel> = PublishSubject.create()

    /**
     * Read only when a holder is created, so holders that already exist keep the layout they were
     * built with.
     */
    var compact: Boolean = true

    /** Shows [links] in place of the current rows. */
    override fun setItems(links: List<AgencyCustomLinkModel>) {
        items.clear()
        items.addAll(links)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CustomLinkViewHolder, position: Int) {
        val item = items[position]
        // View type 0 is the compact layout, anything else the layout with an icon.
        when (holder.viewType) {
            0 -> {
                holder.link = item
                (holder.binding as TextPairBinding).secondTextView.text = item.label
            }

            else -> {
                holder.link = item
                (holder.binding as LinearTextImageBinding).apply {
                    titleText.text = item.label
                    iconView.setImageDrawable(item.getLinkIcon(iconView.context))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomLinkViewHolder {
        return when {
            // The viewType argument is not consulted here. The 0 or 1 passed to the holder must
            // match the binding cast in onBindViewHolder.
            compact -> CustomLinkViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_link_item_compact,
                    parent,
                    false
                ), 0
            )

            else -> {
                CustomLinkViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.custom_link_item,
                        parent,
                        false
                    ), 1
                )
            }
        }

    }

}
