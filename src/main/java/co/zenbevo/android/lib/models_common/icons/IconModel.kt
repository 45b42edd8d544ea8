package co.zenbevo.android.lib.models_common.icons

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model for an icon and its colors.
 *
 * @property iconKey The key to an icon.
 * @property backgroundColorHexCode The background color for the icon's template.
 * @property tintColorHexCode The tint color for the icon's template
 */
@Serializable
@Parcelize
data class IconModel(
    val iconKey: String? = null,
    @SerialName("backgroundColor") val backgroundColorHexCode: String,
    @SerialName("backgroundColorDark") val backgroundColorDarkHexCode: String? = null,
    @SerialName("tintColor") val tintColorHexCode: String? = null,
    @SerialName("tintColorDark") val tintColorDarkHexCode: String? = null,
    val stopDensity: StopDensity = StopDensity.Unknown,
) : Parcelable
