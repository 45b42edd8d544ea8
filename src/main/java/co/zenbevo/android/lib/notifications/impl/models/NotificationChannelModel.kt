/*
 * Holds a notification channel's settings so they can be serialized with kotlinx.serialization or
 * written to a Parcel.
 */
package co.zenbevo.android.lib.notifications.impl.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only id and name are required, and the group nests its own parcelable model.
 */
@Serializable
@Parcelize
data class NotificationChannelModel(
    val id: String,
    val name: String,
    val description: String? = null,
    val importance: NotificationImportance? = null,
    val group: NotificationGroupModel? = null
) : Parcelable
