package co.zenbevo.android.lib.models_common.restrictions.detail

import android.os.Parcelable

/** The detail of one ticket or product restriction; each [RestrictionType] has its own model. */
interface RestrictionDetailModel : Parcelable {
    /** The text a restriction is shown by: the zone, journey or customer type's name, or the expiry/validity text. */
    val label: String?
}
