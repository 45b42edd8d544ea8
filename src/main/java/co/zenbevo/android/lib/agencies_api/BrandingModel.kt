/*
 * Holds branding image URLs and colour strings, usable both as an Android Parcelable and as a
 * kotlinx.serialization type.
 */
package co.zenbevo.android.lib.agencies_api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only the two primary colour fields have no default, so decoding input without them fails;
 * optional fields that are absent become null.
 */
@Parcelize
@Serializable
data class BrandingModel(
    val logoUrl: String? = null,
    val iconUrl: String? = null,
    val bgImageUrl: String? = null,
    val primaryColor: String,
    val primaryColorCompliment: String,
    val secondaryColor: String? = null,
    val secondaryColorCompliment: String? = null,
) : Parcelable
