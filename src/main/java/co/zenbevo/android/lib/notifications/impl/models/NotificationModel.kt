/*
 * Carries one notification's text and options, with an optional embedded channel, in serializable
 * and parcelable form.
 */
package co.zenbevo.android.lib.notifications.impl.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only content is required; every other field defaults to null when omitted.
 */
@Serializable
@Parcelize
data class NotificationModel(
    val title: String? = null,
    val content: String,
    val id: Int? = null,
    val destination: NotificationDestination? = null,
    val channel: NotificationChannelModel? = null,
    val largeIcon: NotificationLargeIcon? = null
) : Parcelable
