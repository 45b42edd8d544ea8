/*
 * Serializable, parcelable styling for an alert: an optional icon plus light and dark hex strings
 * for color and text color, stored under shorter JSON keys. Every field defaults to null.
 */
package co.zenbevo.android.lib.alerts.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AlertDisplayModel(
    val icon: AlertIconModel? = null,


    @SerialName("color")
    val colorHexCode: String? = null,
    @SerialName("colorDark")
    val colorDarkHexCode: String? = null,


    @SerialName("textColor")
    val textColorHexCode: String? = null,
    @SerialName("textColorDark")
    val textColorDarkHexCode: String? = null,
): Parcelable
