/*
 * Holds one stop's id, name and location as an immutable value that can be sent through kotlinx
 * serialization or an Android Parcel. Equality and hashing use all three fields, and the Parcel
 * path writes and reads them in one fixed order.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel
import kotlinx.serialization.Serializable

@Serializable
class TransitRouteCalendarStopModel(
        val stopId : String,
        val name : String,
        val location : LocationModel
) : Parcelable
{
    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean
    {
        if(this === other) return true
        if(other !is TransitRouteCalendarStopModel) return false
        
        return when {
            stopId != other.stopId -> false
            name != other.name -> false
            location != other.location -> false
            else -> true
        }
    }
    override fun hashCode(): Int
    {
        var result = stopId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }
    override fun toString() = "TransitRouteCalendarStopModel(stopId=$stopId, name=$name, location=$location)"
    // Fields are written as stopId, then name, then location. createFromParcel reads them back in
    // exactly this order, so any new field must go at the same position in both methods.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        
        dest.writeString(stopId)
        dest.writeString(name)
        dest.writeParcelable(location, flags)
        
    }
    
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransitRouteCalendarStopModel> = object : Parcelable.Creator<TransitRouteCalendarStopModel> {
            // If the parcel holds a null string or location, the non-null casts throw, so no stop
            // is built with a missing field.
            override fun createFromParcel(parcel: Parcel) = TransitRouteCalendarStopModel(
                    stopId = parcel.readString() as String,
                    name = parcel.readString() as String,
                    location = parcel.readParcelable<LocationModel>(LocationModel::class.java.classLoader) as LocationModel
            )
            
            override fun newArray(size: Int) = arrayOfNulls<TransitRouteCalendarStopModel>(size)
        }
        
    }
    
}
