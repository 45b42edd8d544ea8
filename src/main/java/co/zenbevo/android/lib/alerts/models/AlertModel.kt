/*
 * Describes one alert that is decoded with kotlinx.serialization and carried in Android parcels,
 * with its start and optional end times converted by ZonedDateTimeSerializer.
 */
package co.zenbevo.android.lib.alerts.models

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer

/**
 * Decoding requires alertId, title, message and startDate; any other absent field takes its
 * default, such as type Unknown, no routes and deleted false.
 */
@Parcelize
@Serializable
data class AlertModel(
    val alertId: String, val type: AlertType = AlertType.Unknown,
    val routes: List<AlertRouteModel> = emptyList(), val title: String, val priority: AlertPriority? = null,
    val message: String,
    @Serializable(with = ZonedDateTimeSerializer::class) val startDate: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class) val endDate: ZonedDateTime? = null,
    val display: AlertDisplayModel? = null, val deleted: Boolean = false,
    val affects: String? = null, val consequence: String? = null, val reason: String? = null,
    val externalUrl: String? = null,
) : Parcelable
