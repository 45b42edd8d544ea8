/*
 * Wraps a single session string so kotlinx.serialization can decode it and Android components can
 * pass it around as a Parcelable. The parcel holds only that one string.
 */
package co.zenbevo.android.lib.purchase_api.payment.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PaymentManagementSession(
    val session: String
) : Parcelable {

    /**
     * A null string in the parcel becomes an empty session rather than an error.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString() ?: ""
    )

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentManagementSession> =
            object : Parcelable.Creator<PaymentManagementSession> {
                override fun createFromParcel(parcel: Parcel): PaymentManagementSession =
                    PaymentManagementSession(parcel)

                override fun newArray(size: Int): Array<PaymentManagementSession?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This must stay the only write so that it matches the single read in the private
        // constructor.
        parcel.writeString(session)
    }
}
