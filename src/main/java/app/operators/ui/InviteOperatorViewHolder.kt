/*
 * View holder for the invite-operator row. On construction it sends action-button clicks, mapped
 * to AgencyNoticeModel, into the adapter's shared subject. bind ignores the item and only resets
 * the row's margins.
 */
package app.operators.ui

import android.view.View
import android.view.ViewGroup
import app.alerts.ui.viewClicks
import app.operatorlist.AnimatedListAdapter
import app.ui.binding.DividerViewBinding
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.subjects.PublishSubject
import operatorlist.OperatorListItem
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.InviteOperatorView

class InviteOperatorViewHolder(
    adapter: AnimatedListAdapter<*, *>,
    root: View
) : OperatorViewHolder(root) {
    private val binding = DividerViewBinding(root as InviteOperatorView, 1)

    /**
     * Subscribed once per holder rather than per bind, so a recycled holder does not pile up click
     * subscriptions.
     */
    init {
        ((root as InviteOperatorView).binding.actionButton as MaterialButton)
            .viewClicks()
            .map(IgnoreResultMapper)
            .subscribe(adapter.recyclerViews as PublishSubject<Any>)
    }

    override fun bind(item: OperatorListItem) {
        (binding.dividerView as InviteOperatorView).apply {
            // Puts module_padding on the start, top and end margins and zero on the bottom; the
            // cast needs the parent to supply MarginLayoutParams.
            val inviteLp = (layoutParams as ViewGroup.LayoutParams).apply {
                val padRes = context.resources.getDimensionPixelSize(R.dimen.module_padding)
                (this as ViewGroup.MarginLayoutParams).setMargins(padRes, padRes, padRes, 0)
            }
            // Assigning layoutParams again makes the view apply the changed margins.
            layoutParams = inviteLp
        }
    }
}
