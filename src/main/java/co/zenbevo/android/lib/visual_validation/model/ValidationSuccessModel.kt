/*
 * Wraps one string payload as a model that is both kotlinx-serializable and Parcelable.
 */
package co.zenbevo.android.lib.visual_validation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
internal data class ValidationSuccessModel(
    val payload: String,
) : Parcelable
