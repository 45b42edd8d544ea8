/*
 * Turns a list of agency detail items into RecyclerView rows. Divider types get a bare View of
 * fixed height, and every other type gets a padded TextView whose holder binds the item's text.
 * Each row's view type is the ordinal of its item's type, so onCreateViewHolder maps the int back
 * to AgencyDetailType. Taps on custom link, presence and contact rows go into two PublishSubjects.
 * These are exposed as Observables, so a subscriber sees only taps made after it subscribes.
 */
package travel.ticketless.app.activities.agencyInfo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.agency.AgencyCallbacks
import app.agency.AgencyDetailItem
import app.agency.AgencyDetailViewHolder
import app.agency.AgencyViewHolder
import app.agency.ContactItem
import app.agency.CustomLinkItem
import app.agency.HeaderItem
import app.agency.PresenceItem
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.PresenceModel
import co.zenbevo.android.lib.agencies_api.PresenceNature
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The agency info screen's rows (AgencyInfoFragment fills [items] and calls notifyDataSetChanged):
 * headers, dividers, custom links, presences and contacts. Taps on a presence or contact row are
 * emitted on [presenceClicks], taps on a custom link on [customLinkClicks].
 */
class AgencyInfoAdapter : RecyclerView.Adapter<AgencyDetailViewHolder>(), AgencyCallbacks {

    /**
     * Each constant's ordinal is the RecyclerView view type, and onCreateViewHolder indexes
     * values() with it.
     */
    enum class AgencyDetailType { HEADER, DIVIDER_LARGE, DIVIDER_SMALL, CUSTOM_LINK, PRESENCE, CONTACT }

    /**
     * The adapter does not watch this list, so whoever edits it must notify the adapter
     * afterwards.
     */
    val items: MutableList<AgencyDetailItem> = mutableListOf()

    private val presenceSubject = PublishSubject.create<PresenceModel>()
    private val customLinkSubject = PublishSubject.create<AgencyCustomLinkModel>()

    /**
     * Typed as Observable so that callers can subscribe but cannot emit.
     */
    val presenceClicks: Observable<PresenceModel> get() = presenceSubject
    val customLinkClicks: Observable<AgencyCustomLinkModel> get() = customLinkSubject

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgencyDetailViewHolder {
        // Density converts dp to pixels. At a density of 2.0, a large divider is 16 px high and
        // the text padding is 32 px.
        val density = parent.resources.displayMetrics.density
        return when (AgencyDetailType.values()[viewType]) {
            AgencyDetailType.DIVIDER_LARGE, AgencyDetailType.DIVIDER_SMALL -> {
                // Both divider types share this branch, so the ordinal is checked again: 8 dp for
                // large and 1 dp for small.
                val height = if (viewType == AgencyDetailType.DIVIDER_LARGE.ordinal) 8 else 1
                val view = View(parent.context)
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (height * density).toInt()
                )
                AgencyViewHolder(view)
            }
            else -> {
                val view = TextView(parent.context)
                val padding = (16 * density).toInt()
                view.setPadding(padding, padding, padding, padding)
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                TextRowViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: AgencyDetailViewHolder, position: Int) {
        holder.bindAgencyDetail(items[position])
    }

    private inner class TextRowViewHolder(val textView: TextView) : AgencyDetailViewHolder(textView) {
        override fun bindAgencyDetail(agencyDetail: AgencyDetailItem) {
            // Holders are recycled, so the last row's listener is cleared first. Otherwise a
            // header that reuses a link's view would still emit that link.
            textView.setOnClickListener(null)
            when (agencyDetail) {
                is HeaderItem -> textView.setText(agencyDetail.titleResource)
                is CustomLinkItem -> {
                    textView.text = agencyDetail.link.label
                    textView.setOnClickListener { customLinkSubject.onNext(agencyDetail.link) }
                }
                is PresenceItem -> {
                    textView.text = agencyDetail.presence.value
                    textView.setOnClickListener { presenceSubject.onNext(agencyDetail.presence) }
                }
                is ContactItem -> {
                    textView.text = agencyDetail.presence.value
                    textView.setOnClickListener { presenceSubject.onNext(agencyDetail.presence) }
                }
                else -> textView.text = null
            }
        }
    }

    companion object {
        /**
         * Presences of an unsupported nature are not offered as general enquiries; they are listed
         * with the contact details instead.
         */
        @JvmStatic
        fun isHidden(presence: PresenceModel): Boolean = presence.nature == PresenceNature.Unsupported
    }
}
