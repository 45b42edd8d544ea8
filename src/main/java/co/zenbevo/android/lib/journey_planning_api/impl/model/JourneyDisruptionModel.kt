package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

/**
 * A disruption on a journey segment. The parcel layout is the constructor order (the merged parcel creator reads
 * it so): a flag int before the severity and before the route list, Serializable for the two times. Views show
 * summary, falling back to description; alerts take the validity period, summary, description, link and the
 * routes' names.
 */
@Serializable
@Parcelize
data class JourneyDisruptionModel(
    val id: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val validFrom: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val validTo: ZonedDateTime? = null,
    val summary: String? = null,
    val severity: DisruptionSeverity? = null,
    val description: String? = null,
    val link: String? = null,
    val text: String? = null,
    val title: String? = null,
    val alertIcon: String? = null,
    val routes: List<JourneyDisruptionRouteModel>? = null,
) : Parcelable
