package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only doors has a default: JSON without it decodes as Unknown, while any other missing field
 * fails decoding.
 */
@Serializable
@Parcelize
data class VehicleDetailsAccessibilityModel(
    val nextStopDisplay: Boolean,
    val nextStopAnnouncement: Boolean,
    val hearingLoop: Boolean,
    val wheelchairSpaces: Int,
    val lowAccessFloor: Boolean,
    val doors: VehicleDetailsAccessibilityDoorsType = VehicleDetailsAccessibilityDoorsType.Unknown,
    val assistanceDogs: Boolean,

    // The accessibility features as the vehicle details panel reads them; absent from a payload,
    // the flags read false, the spaces 0 and the step-free access eUnknown.
    val eWheelchairs: Boolean = false,
    val eStepFree: Boolean = false,
    val eAudibleAnnouncements: Boolean = false,
    val eRealTimeInfo: Boolean = false,
    val eVisualAnnouncements: Boolean = false,
    val eWheelchairSpaces: Int = 0,
    val eStepFreeAccess: StepFreeAccess = StepFreeAccess.eUnknown,
) : Parcelable {
    /** Where a train's step-free access is. */
    enum class StepFreeAccess {
        eOutwardsLoadingPoint, eReturnLoadingPoint, eNearestServicePointFirstClass, eNearestServicePointStandardClass, eUnknown
    }
}
