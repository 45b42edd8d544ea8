/*
 * Wraps a list of routes so the whole list can be sent through kotlinx serialization or an Android
 * Parcel, and compares and hashes only by the list contents.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class TransitRouteListModel(
        val items : List<TransitRouteModel>
) : Parcelable
{
    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean
    {
        if(this === other) return true
        if(other !is TransitRouteListModel) return false
        
        return when {
            items != other.items -> false
            else -> true
        }
    }
    override fun hashCode(): Int
    {
        return items.hashCode()
    }
    override fun toString() = "TransitRouteListModel(items=$items)"
    
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        
        // list size first, then each route inline
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        
    }
    
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransitRouteListModel> = object : Parcelable.Creator<TransitRouteListModel> {
            // Mirrors writeToParcel by reading an int count, then that many routes, each built by
            // the route CREATOR. For two routes, the parcel holds 2 followed by two route records.
            // An empty list writes just 0 and reads back as an empty list.
            override fun createFromParcel(parcel: Parcel) = TransitRouteListModel(
                    items = mutableListOf<TransitRouteModel>().apply {
                        repeat(parcel.readInt()) { add(TransitRouteModel.CREATOR.createFromParcel(parcel)) }
                    }
            )
            
            override fun newArray(size: Int) = arrayOfNulls<TransitRouteListModel>(size)
        }
    }
    
}
