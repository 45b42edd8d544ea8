/*
 * Holds a notification group's identity and label for serialization or parcelling.
 */
package co.zenbevo.android.lib.notifications.impl.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only id and name must be given; description defaults to null.
 */
@Serializable
@Parcelize
data class NotificationGroupModel(
    val id: String,
    val name: String,
    val description: String? = null
) : Parcelable
