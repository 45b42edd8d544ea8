/*
 * Describes one leg of a journey between two JourneyNodeModel endpoints, with its times, mode,
 * route geometry, colours, calling points and disruptions, and can be sent both as JSON through
 * kotlinx.serialization and between Android components as a Parcel.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

/**
 * ZonedDateTimeSerializer encodes and decodes both times for JSON, and SerialName maps the colour
 * and label keys. Properties with defaults may be missing from the JSON, but distance, polyline
 * and disruptions have none, so decoding fails when they are absent.
 */
@Parcelize
@Serializable
data class JourneySegmentModel(
    @Serializable(with = ZonedDateTimeSerializer::class)
    val arrivalTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val departureTime: ZonedDateTime,
    val start: JourneyNodeModel,
    val end: JourneyNodeModel,
    val mode: JourneyModeModel,
    @SerialName("color")
    val colorHexCode: String? = null,
    @SerialName("colorDark")
    val colorDarkHexCode: String? = null,
    @SerialName("textColor")
    val textColorHexCode: String? = null,
    @SerialName("textColorDark")
    val textColorDarkHexCode: String? = null,
    @SerialName("label")
    val label: String? = null,
    val distance: Double,
    val polyline: String,
    val summary: String? = null,
    val disruptions: List<JourneyDisruptionModel>,
    val customLinks: List<CustomLinkModel>? = null,
    val callingPoints: List<JourneyCallingPointModel>? = null
) : Parcelable
