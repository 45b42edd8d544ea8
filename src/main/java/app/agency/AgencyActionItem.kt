package app.agency

import co.zenbevo.android.lib.agencies_api.PresenceModel
import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter

/**
 * An agency info row that acts on one presence (a presence or a contact row).
 */
abstract class AgencyActionItem(type: AgencyInfoAdapter.AgencyDetailType) : AgencyDetailItem(type) {
    abstract val presence: PresenceModel

    val kind get() = presence.kind

    fun action(): PresenceModel = presence
}

/** A general enquiries row of the agency info list. */
data class PresenceItem(override val presence: PresenceModel) :
    AgencyActionItem(AgencyInfoAdapter.AgencyDetailType.PRESENCE)

/** A contact details row of the agency info list. */
data class ContactItem(override val presence: PresenceModel) :
    AgencyActionItem(AgencyInfoAdapter.AgencyDetailType.CONTACT)

/** A custom link row of the agency info list. */
data class CustomLinkItem(val link: co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel) :
    AgencyDetailItem(AgencyInfoAdapter.AgencyDetailType.CUSTOM_LINK)

/**
 * A parent fragment or activity hosting the agency info fragment; a target activity hides the
 * quick actions row.
 */
interface AgencyInfoHost {
    val isTargetActivity: Boolean
}
