/*
 * Carries a Stripe session's id, client secret and two optional fields, and can be both
 * kotlinx-serialized and parcelled. writeToParcel and createFromParcel must keep one field order:
 * sessionId, clientSecret, authorizeUrl, countryCode.
 */
package co.zenbevo.android.lib.payment.stripe.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StripeSession(val sessionId: String, val clientSecret: String, val authorizeUrl: String? = null, val countryCode: String? = null): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StripeSession> = object : Parcelable.Creator<StripeSession> {
            override fun createFromParcel(parcel: Parcel): StripeSession =
                StripeSession(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<StripeSession?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        writeString(sessionId)
        writeString(clientSecret)
        writeString(authorizeUrl)
        writeString(countryCode)
    }
}
