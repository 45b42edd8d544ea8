/*
 * Models a restriction as a sealed family of subtypes, each pairing a RestrictionType tag with a
 * detail model of matching kind. JSON conversion is routed through RestrictionModelSerializer. For
 * parcels, each subtype with a detail writes the type's enum name and then delegates to its
 * detail's own writeToParcel. Its CREATOR reads the name back with valueOf and rebuilds the detail
 * in the same order. Unknown has no detail and writes only a single int, which its CREATOR reads
 * and discards before returning the singleton.
 */
package co.zenbevo.android.lib.models_common.restrictions

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.models_common.restrictions.detail.CustomerTypeRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.ExpirationRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.JourneyRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.ValidityRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.ZoneRestrictionDetailModel

import co.zenbevo.android.lib.models_common.restrictions.detail.RestrictionDetailModel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A restriction of a given [RestrictionType] together with its detail model.
 */
@Serializable(with = RestrictionModelSerializer::class)
sealed class RestrictionModel : Parcelable {
    /**
     * Each subtype defaults this to its own constant, but a parcel restore takes it from the
     * stored name rather than from that default.
     */
    abstract val type: RestrictionType

    /**
     * Each subtype narrows this to its own detail class; on Unknown, reading it throws
     * UnsupportedOperationException, so check type before touching detail.
     */
    abstract val detail: RestrictionDetailModel

    @Serializable
    data class Zone(
        override val type: RestrictionType = RestrictionType.Zone,
        @SerialName("zone")
        override val detail: ZoneRestrictionDetailModel
    ) : RestrictionModel() {

        /**
         * Order matters: the type name goes first and the detail's fields after it, which is
         * exactly the order createFromParcel consumes them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            detail.writeToParcel(parcel, flags)
        }
    
        override fun describeContents(): Int = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Zone> = object : Parcelable.Creator<Zone> {
                override fun createFromParcel(parcel: Parcel): Zone {
                    // Reads in the write order; a null string fails on !!, and a name that is no
                    // RestrictionType constant makes valueOf throw IllegalArgumentException.
                    return Zone(
                        RestrictionType.valueOf(parcel.readString()!!),
                        ZoneRestrictionDetailModel.CREATOR.createFromParcel(parcel)
                    )
                }
    
                // Array slots start null and are filled by the Parcel framework when it restores
                // typed arrays.
                override fun newArray(size: Int): Array<Zone?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same parcel layout as Zone: the type name, then the JourneyRestrictionDetailModel fields.
     */
    @Serializable
    data class Journey(
        override val type: RestrictionType = RestrictionType.Journey,
        @SerialName("journey")
        override val detail: JourneyRestrictionDetailModel
    ) : RestrictionModel() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            detail.writeToParcel(parcel, flags)
        }
    
        override fun describeContents(): Int = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Journey> = object : Parcelable.Creator<Journey> {
                override fun createFromParcel(parcel: Parcel): Journey {
                    return Journey(
                        RestrictionType.valueOf(parcel.readString()!!),
                        JourneyRestrictionDetailModel.CREATOR.createFromParcel(parcel)
                    )
                }
    
                override fun newArray(size: Int): Array<Journey?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same parcel layout as Zone: the type name, then the ExpirationRestrictionDetailModel fields.
     */
    @Serializable
    data class Expiration(
        override val type: RestrictionType = RestrictionType.Expiration,
        @SerialName("expiration")
        override val detail: ExpirationRestrictionDetailModel
    ) : RestrictionModel() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            detail.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Expiration> = object : Parcelable.Creator<Expiration> {
                override fun createFromParcel(parcel: Parcel): Expiration {
                    return Expiration(
                        RestrictionType.valueOf(parcel.readString()!!),
                        ExpirationRestrictionDetailModel.CREATOR.createFromParcel(parcel)
                    )
                }
    
                override fun newArray(size: Int): Array<Expiration?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same parcel layout as Zone: the type name, then the CustomerTypeRestrictionDetailModel
     * fields.
     */
    @Serializable
    data class CustomerType(
        override val type: RestrictionType = RestrictionType.CustomerType,
        @SerialName("customerType")
        override val detail: CustomerTypeRestrictionDetailModel
    ) : RestrictionModel() {
        /**
         * Because the primary constructor takes type first, a positional call with only a detail
         * resolves here and receives the CustomerType tag, e.g. CustomerType(d).type is
         * RestrictionType.CustomerType.
         */
        constructor(detail: CustomerTypeRestrictionDetailModel) : this(RestrictionType.CustomerType, detail)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            detail.writeToParcel(parcel, flags)
        }
    
        override fun describeContents(): Int = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CustomerType> = object : Parcelable.Creator<CustomerType> {
                override fun createFromParcel(parcel: Parcel): CustomerType {
                    return CustomerType(
                        RestrictionType.valueOf(parcel.readString()!!),
                        CustomerTypeRestrictionDetailModel.CREATOR.createFromParcel(parcel)
                    )
                }
    
                override fun newArray(size: Int): Array<CustomerType?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Same parcel layout as Zone: the type name, then the ValidityRestrictionDetailModel fields.
     */
    @Serializable
    data class Validity(
        override val type: RestrictionType = RestrictionType.Validity,
        @SerialName("validity")
        override val detail: ValidityRestrictionDetailModel
    ) : RestrictionModel() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            detail.writeToParcel(parcel, flags)
        }
    
        override fun describeContents(): Int = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Validity> = object : Parcelable.Creator<Validity> {
                override fun createFromParcel(parcel: Parcel): Validity {
                    return Validity(
                        RestrictionType.valueOf(parcel.readString()!!),
                        ValidityRestrictionDetailModel.CREATOR.createFromParcel(parcel)
                    )
                }
    
                override fun newArray(size: Int): Array<Validity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Fallback variant with a fixed Unknown tag and no detail payload; as a data object, all
     * instances are the same singleton.
     */
    @Serializable
    data object Unknown : RestrictionModel() {
        override val type: RestrictionType = RestrictionType.Unknown
        override val detail: RestrictionDetailModel
            get() = throw UnsupportedOperationException()

        /**
         * The int is a placeholder that occupies the slot; createFromParcel reads one int back, so
         * a parcel holding several values keeps its read position aligned.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    
        override fun describeContents(): Int = 0
        @JvmField val CREATOR : Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown {
                // Consumes the placeholder int written by writeToParcel without checking its
                // value.
                parcel.readInt()
                // Always returns the shared singleton rather than building a new instance.
                return Unknown
            }
    
            override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }

    }
}
