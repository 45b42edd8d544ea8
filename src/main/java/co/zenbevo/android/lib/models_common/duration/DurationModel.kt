/*
 * Holds an integer amount with its DurationUnit, serializable with kotlinx.serialization and
 * passable as an Android Parcelable.
 */
package co.zenbevo.android.lib.models_common.duration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DurationModel(val value: Int, val unit: DurationUnit) : Parcelable
