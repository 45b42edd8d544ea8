/*
 * Rebuilds CompositeColor.Resource from a Parcel by reading back the single resource id int that
 * Resource.writeToParcel writes.
 */
package co.zenbevo.android.lib.ui.color

import android.os.Parcel
import android.os.Parcelable

class ResourceCreator: Parcelable.Creator<CompositeColor.Resource> {

    override fun createFromParcel(parcel: Parcel): CompositeColor.Resource {
        return CompositeColor.Resource(parcel.readInt())
    }

    override fun newArray(size: Int): Array<CompositeColor.Resource?> {
        return arrayOfNulls(size)
    }
}
