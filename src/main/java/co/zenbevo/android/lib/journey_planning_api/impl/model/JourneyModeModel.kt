/*
 * Describes the travel mode used by a journey, as a serializable and parcelable value.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcelable
import co.zenbevo.android.lib.models_common.icons.IconModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only isFixedRoute must be given; name and icon default to null, and type defaults to Unset.
 */
@Serializable
@Parcelize
data class JourneyModeModel(
    val name: String? = null,
    val icon: IconModel? = null,
    val type: JourneyModeTypeModel = JourneyModeTypeModel.Unset,
    val isFixedRoute: Boolean
) : Parcelable
