/*
 * Describes a passenger trip fare: its status, total amount, optional description and type, and an
 * optional list of adjustments. It can be handled by kotlinx.serialization and passed through
 * Android Parcels. The parcel layout is the status name, description, total, type, and then a
 * presence flag that is followed by the adjustments. Each adjustment is written inline by its own
 * writeToParcel and read back through PassengerTripFareAdjustmentModel.CREATOR, so a change to
 * that class's parcel layout also changes this one.
 */
package co.zenbevo.android.lib.trips.models

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.money.MoneyModel
import kotlinx.serialization.Serializable

/**
 * @property status Fare status.
 * @property description Optional description of the fare.
 * @property total Total fare amount.
 * @property type Optional fare type.
 * @property adjustments Adjustments applied to the fare
 */
@Serializable
public data class PassengerTripFareModel(public val status: PassengerTripFareStatus,
                                         public val description: String? = null,
                                         public val total: MoneyModel,
                                         public val type: String? = null,
                                         public val adjustments: List<PassengerTripFareAdjustmentModel>? = null) : Parcelable
{
    
    //region Parcelable
    
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(status.name)
            // writeString accepts null and readString returns it again, so the optional strings
            // need no flag of their own.
            writeString(description)
            writeParcelable(total, flags)
            writeString(type)
            // A null list and an empty list stay distinct: null writes only 0, while an empty list
            // writes 1 and then a size of 0. Two adjustments write 1, then 2, then the fields of
            // each adjustment.
            if (adjustments == null) {
                writeInt(0)
            }
            else {
                dest.writeInt(1)
                dest.writeInt(adjustments.size)
                // Elements are written without a class name, so the reader has to know that each
                // one is an adjustment.
                adjustments.forEach { element -> element.writeToParcel(dest, flags) }
            }
        }
    
    override fun describeContents(): Int = 0
    
    public companion object {
        
        @JvmField
        public val CREATOR: Parcelable.Creator<PassengerTripFareModel> =
            
            object : Parcelable.Creator<PassengerTripFareModel> {
                // A null total fails here through !! with a NullPointerException, unlike the
                // checkNotNull used for status. After a flag of 1, List reads exactly the stored
                // count of adjustments in order.
                override fun createFromParcel(parcel: Parcel): PassengerTripFareModel =
                    
                    PassengerTripFareModel(status = PassengerTripFareStatus.valueOf(checkNotNull(parcel.readString())),
                                               description = parcel.readString(),
                                               total = parcel.readParcelable(MoneyModel::class.java.classLoader)!!,
                                               type = parcel.readString(),
                                               // A leading 0 marks a missing list, otherwise the size follows
                                               adjustments = if (parcel.readInt() == 0) null
                                                             else List(parcel.readInt()) { PassengerTripFareAdjustmentModel.CREATOR.createFromParcel(parcel) })
                
                override fun newArray(size: Int): Array<PassengerTripFareModel?> = arrayOfNulls(size)
            }
    }
    
    //endregion
}
