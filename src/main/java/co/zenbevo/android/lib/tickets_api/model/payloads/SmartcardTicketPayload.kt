package co.zenbevo.android.lib.tickets_api.model.payloads

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The validation payload of a smartcard ticket (Base64 JSON in TicketModel.validationPayload):
 * the card it is loaded onto and the products on it.
 */
@Serializable
data class SmartcardTicketPayload(
    val smartcardId: String? = null,
    val smartcardType: String? = null,
    val products: List<ItsoProduct>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    // A 0/1 flag before the product list, then its size and the products written bare.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(smartcardId)
        dest.writeString(smartcardType)
        if (products == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(products.size)
            for (product in products) {
                product.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartcardTicketPayload> = object : Parcelable.Creator<SmartcardTicketPayload> {
            override fun createFromParcel(parcel: Parcel) = SmartcardTicketPayload(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { ItsoProduct.CREATOR.createFromParcel(parcel) },
            )

            override fun newArray(size: Int): Array<SmartcardTicketPayload?> = arrayOfNulls(size)
        }
    }
}
