/*
 * Shows custom link and toggle chip items as one button per row in a recycler list. Updates are
 * diffed through an AsyncDifferConfig built from config and the custom-links callback. setItems
 * submits a new list, and onBindViewHolder then styles the row's button according to the item's
 * type. Taps are carried by clickSubject as Any values, and clicks narrows them to ListItem.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.executors.CoroutineConfig
import app.infopanel.CustomLinkItem
import agency.links.LinkClickSource
import app.infopanel.ListItem
import app.infopanel.ToggleChipItem
import app.layout.ViewInflater
import app.util2.DiffConfigFactory
import app.util2.TransitStopIcons
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.NoWhenBranchMatchedException
import travel.ticketless.app.R

class CustomLinkAdapter(config: CoroutineConfig) : ListAdapter<ListItem, ViewHolder>(
    DiffConfigFactory.create(config, ItemDiffCallback.CUSTOM_LINKS) as AsyncDifferConfig<ListItem>
), LinkClickSource {
    /**
     * clicks casts every value to ListItem, so a value pushed here that is not a ListItem ends
     * that stream with a cast error.
     */
    @JvmField
    val clickSubject = PublishSubject.create<Any>()

    /** The tapped buttons' items, as the info panel reads them. */
    val clicks: Observable<ListItem> get() = clickSubject.cast(ListItem::class.java)

    /** Shows [items] in place of the current buttons. */
    fun setItems(items: List<ListItem>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return FlexButtonViewHolder(
            this,
            ViewInflater.inflate(parent, R.layout.vh_transit_item_button, parent, false, "inflate(...)")
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vh = holder as FlexButtonViewHolder
        val item = currentList[position]

        // Holders are reused across positions, so the item is set again on every bind; otherwise
        // the holder would keep an earlier row's item.
        vh.item = item

        val vb = vh.buttonBinding

        when (item) {
            is CustomLinkItem -> {
                val button = vb.secondButton

                button.text = item.link.label

                // Generic links become null so that they show no icon. Every other link type gets
                // its icon looked up from the link model.
                val customLinkModel = item.link.let {
                    if (it.type == CustomLinkType.Generic) null
                    else it
                }

                if (customLinkModel != null) {
                    button.setIconResource(
                        TransitStopIcons.getCustomLinkIconRes(
                            customLinkModel
                        )
                    )
                } else {
                    button.icon = null
                }

                // Link buttons are always unchecked, which clears any checked state left by a
                // recycled toggle row.
                button.isChecked = false
            }
            is ToggleChipItem -> {
                val button = vb.secondButton
                // This one flag sets the text, the checked state and the icon together. When true,
                // the button shows the hide text with the eye-off icon; when false, it shows the
                // show text with the eye-on icon.
                val checked = item.checked

                button.setText(
                    when {
                        checked -> R.string.accessibility_hide
                        !checked -> R.string.accessibility_show
                        else -> throw NoWhenBranchMatchedException()
                    }
                )

                button.isChecked = checked

                button.setIconResource(
                    when {
                        checked -> R.drawable.ic_eye_off
                        !checked -> R.drawable.ic_eye_on
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
            }
        }
    }
}
