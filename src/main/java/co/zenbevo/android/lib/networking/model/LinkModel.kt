/*
 * Carries a link's rel, href and optional method, serializable with kotlinx.serialization and
 * passable through an Android Parcel. writeToParcel and CREATOR must keep the same order: rel,
 * href, method.
 */
package co.zenbevo.android.lib.networking.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LinkModel(val rel: String, val href: String, val method: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.rel)
        dest.writeString(this.href)
        dest.writeString(this.method)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkModel> = object : Parcelable.Creator<LinkModel> {
            // A null rel or href in the parcel throws NullPointerException through the !! checks,
            // while method may stay null.
            override fun createFromParcel(source: Parcel) = LinkModel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString())

            override fun newArray(size: Int): Array<LinkModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
