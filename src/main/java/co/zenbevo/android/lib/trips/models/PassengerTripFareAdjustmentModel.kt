/*
 * Holds one adjustment to a passenger trip fare, made of its type, its text and its money amount,
 * and lets it move both through kotlinx.serialization and through Android Parcels. writeToParcel
 * writes the type's enum name, then the description, then the amount, and CREATOR reads them back
 * in that same order, so the two must be changed together.
 */
package co.zenbevo.android.lib.trips.models

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.money.MoneyModel
import kotlinx.serialization.Serializable

/**
 * @property type Fare adjustment type.
 * @property description Description of the fare adjustment.
 * @property amount Amount of the fare adjustment.
 */
@Serializable
public data class PassengerTripFareAdjustmentModel(public val type: PassengerTripFareAdjustmentType,
                                                   public val description: String,
                                                   public val amount: MoneyModel) : Parcelable
{
    
    //region Parcelable
    
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            // The type is stored by its enum name, so valueOf on read throws
            // IllegalArgumentException if the name matches no constant.
            writeString(type.name)
            writeString(description)
            writeParcelable(amount, flags)
        }
    
    override fun describeContents(): Int = 0
    
    public companion object {
        
        @JvmField
        public val CREATOR: Parcelable.Creator<PassengerTripFareAdjustmentModel> =
            
            object : Parcelable.Creator<PassengerTripFareAdjustmentModel> {
                // All three properties are non-null, so checkNotNull throws IllegalStateException
                // when any value reads back as null instead of building a half-empty model.
                override fun createFromParcel(parcel: Parcel): PassengerTripFareAdjustmentModel =
                    
                    PassengerTripFareAdjustmentModel(type = PassengerTripFareAdjustmentType.valueOf(checkNotNull(parcel.readString())),
                                                         description = checkNotNull(parcel.readString()),
                                                         amount = checkNotNull(parcel.readParcelable(MoneyModel::class.java.classLoader)))
                
                override fun newArray(size: Int): Array<PassengerTripFareAdjustmentModel?> = arrayOfNulls(size)
            }
    }
    
    //endregion
}
