/*
 * Wraps one NotificationModel so it can travel in a Parcel or be serialized.
 */
package co.zenbevo.android.lib.notifications.impl.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class NotificationPayload(
    val notification: NotificationModel,
) : Parcelable
