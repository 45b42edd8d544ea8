/*
 * Holds a list of payment definitions plus links, decodable by kotlinx.serialization and passable
 * through Android Parcels. Each list is written as a count followed by its elements, items first
 * and then links, and the private constructor must read them back in exactly that order.
 */
package co.zenbevo.android.lib.purchase_api.payment.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDefinitionListModel(
    val items: List<PaymentDefinitionModel>,
    val _links: List<LinkModel>
) : Parcelable {
    /**
     * Items are read inline through PaymentDefinitionModel's CREATOR, so any change to that
     * class's parcel layout shifts everything read after it; a null link read back throws.
     */
    private constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { PaymentDefinitionModel.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { parcel.readParcelable<LinkModel>(LinkModel::class.java.classLoader)!! }
    )
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentDefinitionListModel> =
            object : Parcelable.Creator<PaymentDefinitionListModel> {
                override fun createFromParcel(parcel: Parcel): PaymentDefinitionListModel =
                    PaymentDefinitionListModel(parcel)

                override fun newArray(size: Int): Array<PaymentDefinitionListModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        // Items are written inline without a class marker, while writeParcelable prefixes each
        // link with its class name.
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(_links.size)
        _links.forEach { parcel.writeParcelable(it, flags) }
    }
}
