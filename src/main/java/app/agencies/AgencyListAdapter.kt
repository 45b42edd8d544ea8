/*
 * Shows agencies as rows in a ListAdapter that diffs lists with AgencyDiffCallback, using a diff
 * config built from the given coroutine config. setAgencies hands a new list to the differ, and
 * onBindViewHolder then reads rows from currentList. Each row shows the display name, falling back
 * to the plain name, the operating area, and the agency's initials on a logo tinted with its
 * branding colour. Clicks are exposed through clickSubject, and each holder is built with a
 * reference to this adapter.
 */
package app.agencies

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import co.zenbevo.android.lib.agencies_api.AgencyModel
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import app.executors.CoroutineConfig
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R
import app.util2.getAgencyInitials
import app.util2.getBrandingForContext
import agencies.AgencyAdapter as ClickSource
import app.util2.DiffConfigFactory
import app.util2.ThemeColors2

class AgencyListAdapter(
    coroutineConfig: CoroutineConfig
) : ListAdapter<AgencyModel, AgencyViewHolder>(
    DiffConfigFactory.create(
        coroutineConfig,
        AgencyDiffCallback
    )
), ClickSource {

    /**
     * Being a PublishSubject, it gives subscribers only the clicks emitted after they subscribe.
     */
    override val clickSubject = PublishSubject.create<Any>()

    /**
     * ListAdapter ignores a second submit of the same list instance, so a changed list must arrive
     * as a new object.
     */
    override fun setAgencies(agencies: List<AgencyModel>) = submitList(agencies)

    override fun onBindViewHolder(holder: AgencyViewHolder, position: Int) {
        val agency = currentList[position]
        holder.agency = agency

        holder.binding.apply {
            (titleView as TextView).text = agency.displayName ?: agency.name
            (subtitleView as TextView).text = agency.operatingAreaName
            val logo = logoView as TextView
            logo.text = getAgencyInitials(agency)

            val primaryColor = getBrandingForContext(agency, logo.context).primaryColor
            // A null or unparseable colour yields null here, and the neutral tint is used instead.
            val brandingColors: ColorStateList? = ThemeColors2.parseColorOrNull(primaryColor)?.toInt()?.let { intColor ->
                ColorStateList.valueOf(intColor)
            }
            // Falls back to the neutral tint when the branding colour can't be parsed
            ViewCompat.setBackgroundTintList(
                logo,
                brandingColors ?: ColorResolver.getColorStateList(
                    R.color.ut_neutral_light,
                    logo.context
                )
            )

            (ticketsButton as MaterialButton).isEnabled = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgencyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout._6sq_agency_single_view, parent, false)
            .let { AgencyViewHolder(this, it) }
    }
}
