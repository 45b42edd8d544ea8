/*
 * Describes one payment definition, with its id, type, provider, display name, provider parameters
 * and links, as BillingResults that kotlinx.serialization and Android Parcels can both carry. The
 * parcel layout is four strings, then a map size followed by key and value string pairs, then a
 * link count followed by parcelable links. The private constructor reads back exactly this order,
 * so both sides must change together.
 */
package co.zenbevo.android.lib.purchase_api.payment.model

import android.os.Parcel
import android.os.Parcelable
import billing.BillingResults
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDefinitionModel(
    val paymentDefinitionId: String,
    override val type: String,
    override val provider: String,
    val displayName: String,
    val providerParams: Map<String, String> = emptyMap(),
    val _links: List<LinkModel>
) : BillingResults, Parcelable {

    /**
     * A null string read from the parcel becomes an empty string instead of failing the non-null
     * field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        mutableMapOf<String, String>().apply {
            // For example, a count of 2 consumes four strings in the order key, value, key, value;
            // if a key repeats, the later value wins.
            parcel.readInt().let {
                var index = 0
                while(index < it) {
                    val key = parcel.readString() ?: ""
                    val value = parcel.readString() ?: ""
                    this[key] = value
                    ++index
                }
            }
        }.toMap(),
        List(parcel.readInt()) { parcel.readParcelable<LinkModel>(LinkModel::class.java.classLoader)!! }
    )

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentDefinitionModel> =
            object : Parcelable.Creator<PaymentDefinitionModel> {
                override fun createFromParcel(parcel: Parcel): PaymentDefinitionModel =
                    PaymentDefinitionModel(parcel)

                override fun newArray(size: Int): Array<PaymentDefinitionModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    /** The links under the name callers read them by; no backing field. */
    val links: List<LinkModel>
        get() = _links

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentDefinitionId)
        parcel.writeString(type)
        parcel.writeString(provider)
        parcel.writeString(displayName)

        // The size goes first so the reader knows how many string pairs to consume before the link
        // count.
        parcel.writeInt(providerParams.size)
        providerParams.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }

        // A count of 0 writes no links, and the reader then builds an empty list.
        parcel.writeInt(_links.size)
        _links.forEach { parcel.writeParcelable(it, flags) }
    }
}
