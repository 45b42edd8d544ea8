/*
 * Holds a page of search items and links, parcelled as two count-prefixed lists with the items
 * first; writeParcelable puts each element's class name before its data, and reading is left to a
 * SwitchingParcelCreator.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.Serializable
import app.maps.events.SwitchingParcelCreator

@Serializable
internal data class SearchListModel(
        val items: List<SearchItemModel>,
        val _links: List<LinkModel>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(_links.size)
        _links.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR =
            SwitchingParcelCreator<SearchListModel>(25)
    }
}
