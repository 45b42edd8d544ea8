/*
 * Pairs a list of alerts with their links so both can be decoded from serialized data and sent in
 * Android parcels.
 */
package co.zenbevo.android.lib.alerts.models

import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AlertListModel(val items: List<AlertModel>, val _links: List<LinkModel>): Parcelable
