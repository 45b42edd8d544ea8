/*
 * Serializable, parcelable icon description with a required icon key and optional light and dark
 * background hex strings stored under shorter JSON keys.
 */
package co.zenbevo.android.lib.alerts.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AlertIconModel(
    val iconKey: String,

    @SerialName("backgroundColor")
    val backgroundColorHexCode: String? = null,
    @SerialName("backgroundColorDark")
    val backgroundColorDarkHexCode: String? = null,
): Parcelable
