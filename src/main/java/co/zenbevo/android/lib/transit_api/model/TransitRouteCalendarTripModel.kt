/*
 * Describes one trip as a polyline index, a headsign and its ordered stop calls, and can be sent
 * through kotlinx serialization or an Android Parcel. In the Parcel form, the two scalar fields
 * come first, then a count, then each stop call written by its own writeToParcel. The CREATOR
 * reads that count and calls the stop call CREATOR that many times to rebuild the list.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class TransitRouteCalendarTripModel(
        val polylineIndex : Int,
        val headsign : String,
        val stopCalls : List<TransitRouteCalendarStopCallModel>
) : Parcelable
{
    override fun equals(other: Any?): Boolean
    {
        if(this === other) return true
        if(other !is TransitRouteCalendarTripModel) return false
        
        return when {
            polylineIndex != other.polylineIndex -> false
            headsign != other.headsign -> false
            stopCalls != other.stopCalls -> false
            else -> true
        }
    }
    // Combines the fields with the multiplier 31. The list hash depends on element order, so the
    // same stop calls in a different order give a different hash, which matches equals.
    override fun hashCode(): Int
    {
        var result = polylineIndex.hashCode()
        result = 31 * result + headsign.hashCode()
        result = 31 * result + stopCalls.hashCode()
        return result
    }
    override fun toString() = "TransitRouteCalendarTripModel(polylineIndex=$polylineIndex, headsign=$headsign, stopCalls=$stopCalls)"
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        
        dest.writeInt(polylineIndex)
        dest.writeString(headsign)
        // list size first, then each stop call inline
        dest.writeInt(stopCalls.size)
        stopCalls.forEach { it.writeToParcel(dest, flags) }
        
    }
    
    
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransitRouteCalendarTripModel> = object : Parcelable.Creator<TransitRouteCalendarTripModel> {
            override fun createFromParcel(parcel: Parcel) = TransitRouteCalendarTripModel(
                    polylineIndex = parcel.readInt(),
                    headsign = parcel.readString() as String,
                    stopCalls = mutableListOf<TransitRouteCalendarStopCallModel>().apply {
                        // Reading stops after exactly the written count, so any data that follows
                        // in the same parcel stays unread. For example, a stored count of 3 reads
                        // three stop call records.
                        repeat(parcel.readInt()) { add(TransitRouteCalendarStopCallModel.CREATOR.createFromParcel(parcel)) }
                    }
            )
            
            override fun newArray(size: Int) = arrayOfNulls<TransitRouteCalendarTripModel>(size)
        }
    }
    
}
