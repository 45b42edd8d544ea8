// Cases 4 and 5 reach the served Stripe's internal 3DS2 button, challenge view model and shipping adapter
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.agencyinfo.transforms

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alerts.JourneySegment
import app.alerts.startLocation
import app.common.ClickHost
import app.favourites.manage.FavouritesClickListener
import travel.ticketless.app.databinding.HorizontalCollectionViewBinding
import travel.ticketless.app.databinding.JourneySegmentDetailsBinding
import app.util2.IconResolver
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.ShippingMethodAdapter
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalViewHolder
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ScheduledViewHolder
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.SingleViewHolder
import travel.ticketless.app.ui.views.HorizontalCollectionView
import travel.ticketless.app.ui.views.JourneySegmentDetailsTransitView

/** Click listener shared by several views; [type] picks the handler that runs with [owner] and [arg]. */
public class ClickDispatcher(
    public val owner: Any,
    public val type: Int,
    public val arg: Any,
) : View.OnClickListener {

    /**
     * owner and arg are cast to the types each case expects only when a click arrives. A listener
     * built with a mismatched pair therefore throws ClassCastException on the first tap, not when
     * it is created.
     */
    override fun onClick(view: View) {
        when (type) {
            // Cases 0 to 2 pass the clicked holder and its ArrivalsAdapter to a function called on
            // the holder's class.
            0 -> ArrivalViewHolder.emitClick(owner as ArrivalViewHolder, arg as ArrivalsAdapter)
            1 -> ScheduledViewHolder.emitItemClick(owner as ScheduledViewHolder, arg as ArrivalsAdapter)
            2 -> SingleViewHolder.emitItemClick(owner as SingleViewHolder, arg as ArrivalsAdapter)
            3 -> {
                // The favourites listener gets the view first, and the host is told with the value
                // 1 only after that listener returns.
                val host = owner as ClickHost
                (arg as FavouritesClickListener).onClick(view)
                host.onClickHandled(1)
            }
            4 -> {
                // The challenge header's cancel button stops taking clicks and cancels the challenge.
                (owner as ThreeDS2Button).isClickable = false
                (arg as ChallengeActivity).viewModel.submit(ChallengeAction.Cancel)
            }
            // Marks the tapped row as selected, using its position in the adapter as read at click
            // time.
            5 -> (owner as ShippingMethodAdapter).selectedIndex =
                (arg as ShippingMethodAdapter.ShippingMethodViewHolder).bindingAdapterPosition
            6 -> {
                // A null count means the view has no adapter, and then nothing scrolls. Otherwise
                // it scrolls to the last index; for example, 5 items scroll to position 4.
                val itemCount = (owner as HorizontalCollectionView).adapter?.itemCount
                if (itemCount != null) {
                    val binding = arg as HorizontalCollectionViewBinding
                    (binding.recyclerView as RecyclerView).smoothScrollToPosition(itemCount - 1)
                }
            }
            7 -> {
                // Toggles the stop-call list between shown and gone.
                val binding = owner as JourneySegmentDetailsBinding
                binding.layoutStopCalls.visibility =
                    if (binding.layoutStopCalls.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                // This is read after the toggle, so the chevron points up once the list is open
                // and down once it is closed. arg supplies the Context used to load it.
                val hasBeenExpanded = binding.layoutStopCalls.visibility == View.VISIBLE
                val chevronDrawable = when (hasBeenExpanded) {
                    true -> R.drawable.ic_chevron_up_24dp
                    false -> R.drawable.ic_chevron_down_24dp
                }

                binding.button.setIcon(IconResolver.loadDrawable(chevronDrawable, arg as Context))
            }
            else -> {
                (owner as JourneySegmentDetailsTransitView).stopClicksSubject.onNext((arg as JourneySegment).start.name.orEmpty() to ((arg as JourneySegment).startLocation ?: return))
            }
        }
    }
}
