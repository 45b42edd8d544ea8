package app.agency

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base holder for agency detail rows. Subclasses override bindAgencyDetail to fill their views.
 */
abstract class AgencyDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Binds [agencyDetail] to this holder; the base implementation does nothing.
     */
    open fun bindAgencyDetail(agencyDetail: AgencyDetailItem) {
    }
}
