/*
 * Pairs an alert type and a topic with an optional display model, and can be handled by
 * kotlinx.serialization or passed as an Android Parcelable. In a Parcel the type is stored as its
 * enum name. The optional display is preceded by a 0 or 1 flag, so the reader knows whether a
 * display follows.
 */
package co.zenbevo.android.lib.alerts.models

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Alert type
 *
 * @param topic topic associated with the alert type
 * @param display optional alert display model
 */
@Serializable
class AlertTypeModel(
    val type: AlertType = AlertType.Unknown,
    val topic: String,
    val display: AlertDisplayModel? = null
) : Parcelable {
    /**
     * AlertType.valueOf throws IllegalArgumentException if the stored name matches no constant. A
     * flag of 0 gives a null display, and nothing further is read.
     */
    constructor(parcel: Parcel) : this(
        AlertType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcelableCreator<AlertDisplayModel>().createFromParcel(parcel) })

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AlertTypeModel) return false

        if (type != o.type) return false
        if (topic != o.topic) return false
        if (display != o.display) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + topic.hashCode()
        result = 31 * result + display.hashCode()
        return result
    }

    override fun toString() = "AlertTypeModel(type=$type, topic=$topic, display=$display)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(topic)
        // The local copy is smart-cast to non-null after the check, so display.writeToParcel needs
        // no !!.
        val display = display
        if (display == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            display.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AlertTypeModel> = object : Parcelable.Creator<AlertTypeModel> {
            override fun createFromParcel(parcel: Parcel) = AlertTypeModel(parcel)

            override fun newArray(size: Int): Array<AlertTypeModel?> = arrayOfNulls(size)
        }
    }
}
