/*
 * Holds a list of vehicle display items and its links, which kotlinx.serialization can read and
 * write and Android can pass as a Parcelable.
 */
package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
public data class VehicleDisplayListModel(
    val items: List<VehicleDisplayModel>,
    val _links: List<LinkModel>
) : Parcelable
