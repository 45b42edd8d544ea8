/*
 * Describes a transit route tied to an alert, with a required name and optional colour strings. It
 * can be handled by kotlinx.serialization and can also be passed between Android components as a
 * Parcel. Parcel writing and the Parcel constructor handle the three strings in the same fixed
 * order, so changing one side means changing the other. Equality and hashing use all three fields.
 */
package co.zenbevo.android.lib.alerts.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Public transit route associated with an alert
 *
 * @param routeName public friendly route name
 * @param routeColor route colour as a hex-code
 * @param routeTextColor route text colour as a hex-code
 */
@Serializable
class AlertRouteModel(
    val routeName: String,
    val routeColor: String? = null,
    val routeTextColor: String? = null
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel wrote them, and the name must be non-null or the
     * !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString())

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AlertRouteModel) return false

        if (routeName != o.routeName) return false
        if (routeColor != o.routeColor) return false
        if (routeTextColor != o.routeTextColor) return false

        return true
    }

    /**
     * A null colour hashes as 0 through Kotlin's nullable hashCode, so a route with only a name
     * hashes to 961 times the name's hash.
     */
    override fun hashCode(): Int {
        var result = routeName.hashCode()
        result = 31 * result + routeColor.hashCode()
        result = 31 * result + routeTextColor.hashCode()
        return result
    }

    override fun toString() =
        "AlertRouteModel(routeName=$routeName, routeColorHexCode=$routeColor, routeTextColorHexCode=$routeTextColor)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(routeName)
        parcel.writeString(routeColor)
        parcel.writeString(routeTextColor)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AlertRouteModel> = object : Parcelable.Creator<AlertRouteModel> {
            override fun createFromParcel(parcel: Parcel) = AlertRouteModel(parcel)

            override fun newArray(size: Int): Array<AlertRouteModel?> = arrayOfNulls(size)
        }
    }
}
