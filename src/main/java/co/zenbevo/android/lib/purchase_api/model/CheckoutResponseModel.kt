/*
 * Models a checkout reply with a status and a pollDelay, usable both as a Parcelable and as JSON.
 * Equality, hashing and text form are hand-written over both fields.
 */
package co.zenbevo.android.lib.purchase_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CheckoutResponseModel(
    val status: CheckoutStatus,
    val pollDelay: Long
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutResponseModel) return false
        if (status != other.status) return false
        if (pollDelay != other.pollDelay) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // The same two fields that equals compares are combined here, keeping equal replies
        // hashing equally.
        result = 31 * result + pollDelay.hashCode()
        return result
    }

    override fun toString(): String {
        return "CheckoutResponseModel(" +
                "status=$status, " +
                "pollDelay=$pollDelay" +
                ")"
    }

}
