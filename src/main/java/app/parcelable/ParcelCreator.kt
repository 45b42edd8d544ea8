/*
 * Rebuilds objects from an Android Parcel, choosing one of 30 branches by the kind passed to the
 * constructor, so one Parcelable.Creator class serves many model types. Most branches read values
 * in a fixed sequence and pass them straight to a constructor. Kinds 1 and 27 instead read tagged
 * fields in any order through ParcelReader. Lists are filled element by element through HashUtils
 * helpers that return the next index, and nested models are read in place through their own
 * CREATOR. newArray uses the same kind numbers, so the two when blocks must stay aligned.
 */
package app.parcelable

import android.os.Parcel
import android.os.Parcelable

import app.util2.ParcelReader

import co.zenbevo.android.lib.dvd.model.VehicleDetailsAccessibilityDoorsType
import co.zenbevo.android.lib.dvd.model.VehicleDetailsAccessibilityModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsCashPaymentType
import co.zenbevo.android.lib.dvd.model.VehicleDetailsFeaturesEngineType
import co.zenbevo.android.lib.dvd.model.VehicleDetailsFeaturesModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsPaymentMethodsModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsTicketTypesModel
import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayOccupancyModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayPositionModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayType
import co.zenbevo.android.lib.dvd.model.VehicleSubType
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.restrictions.detail.CustomerTypeRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.ExpirationRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.JourneyRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.ValidityRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.ZoneRestrictionDetailModel
import co.zenbevo.android.lib.models_common.restrictions.detail.validity.ValidityTimeWindow
import co.zenbevo.android.lib.models_common.restrictions.detail.validity.ValidityWeekDays
import co.zenbevo.android.lib.models_common.restrictions.detail.validity.ValidityWindow
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentManagementSession
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodCreateRequestModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcardType
import co.zenbevo.android.lib.travel_tokens.model.smartcard.itso.TravelTokenSmartcardItso
import co.zenbevo.android.lib.travel_tokens.model.smartcard.itso.TravelTokenSmartcardItsoEntitlement
import co.zenbevo.android.lib.travel_tokens.model.smartcard.itso.TravelTokenSmartcardProductRestrictionItso

import com.google.android.gms.ads.internal.offline.buffering.zza
import com.google.android.gms.ads.internal.zzk
import com.google.android.gms.internal.oss_licenses.zze

import util.HashUtils

import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.ArrayList
import java.util.LinkedHashMap

import travel.ticketless.app.ui.googleMap.model.MapQueryArea

class ParcelCreator(
    @JvmField
    val kind: Int
) : Parcelable.Creator<Any> {

    // Lists and maps are filled through untyped helpers, so they are cast to the constructors' types.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any {
        // Parcel reads are sequential, so each branch must consume values in exactly the order and
        // encoding in which they were written. Reading one value too many or too few shifts every
        // later field and can end in a wrong value, a failed cast or an exception from valueOf.
        when (kind) {
            0 -> {
                // The enum is stored by its name. A null string fails at the !!, and a name that
                // matches no constant makes valueOf throw IllegalArgumentException.
                return TravelTokenSmartcardType.valueOf(parcel.readString()!!)
            }

            1 -> {
                // The returned position marks where this object's fields end, and it bounds the
                // loop below. Reading therefore stops at the object's own boundary rather than at
                // the end of the parcel.
                val end = ParcelReader.validateObjectHeader(parcel)
                // These defaults are what reach zzk for any field id the parcel does not contain.
                // A missing field gives false, 0, 0.0f or null instead of an error.
                var flag2 = false
                var flag3 = false
                var flag5 = false
                var intValue7 = 0
                var flag8 = false
                var flag9 = false
                var flag10 = false
                var floatValue6 = 0.0f
                var text4: String? = null
                // An object that holds no fields leaves the position already at end, so the loop
                // is skipped and every local keeps its default.
                while (parcel.dataPosition() < end) {
                    // Each field starts with its own header int. For example, a header of
                    // 0x00040007 masks to 7, so the value after it is read with readInt into
                    // intValue7.
                    val header = parcel.readInt()
                    // The field id is held in the low 16 bits of the header.
                    when (header and 0xffff) {
                        // Fields may arrive in any order. If an id appears twice, the later value
                        // overwrites the earlier one.
                        2 -> flag2 = ParcelReader.readBoolean(parcel, header)
                        3 -> flag3 = ParcelReader.readBoolean(parcel, header)
                        4 -> text4 = ParcelReader.createString(parcel, header)
                        5 -> flag5 = ParcelReader.readBoolean(parcel, header)
                        6 -> floatValue6 = ParcelReader.readFloat(parcel, header)
                        7 -> intValue7 = ParcelReader.readInt(parcel, header)
                        8 -> flag8 = ParcelReader.readBoolean(parcel, header)
                        9 -> flag9 = ParcelReader.readBoolean(parcel, header)
                        10 -> flag10 = ParcelReader.readBoolean(parcel, header)
                        else -> ParcelReader.skipUnknownField(parcel, header)
                    }
                }
                // ensureAtEnd receives the same end position computed by validateObjectHeader once
                // all headers have been consumed.
                ParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field ids 2 to 10 rather than the order in which the locals
                // are declared, so text4 sits third, between flag3 and flag5.
                return zzk(flag2, flag3, text4, flag5, floatValue6, intValue7, flag8, flag9, flag10)
            }

            2 -> {
                // Booleans are stored as ints and read back as true for any non-zero value: 1 or 7
                // give true, and 0 gives false. The fourth value is a plain int taken without
                // conversion.
                return VehicleDetailsAccessibilityModel(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    VehicleDetailsAccessibilityDoorsType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0
                )
            }

            3 -> {
                // Two int-encoded booleans, then the engine type stored by its enum name.
                return VehicleDetailsFeaturesModel(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    VehicleDetailsFeaturesEngineType.valueOf(parcel.readString()!!)
                )
            }

            4 -> {
                // Eleven nullable strings and the subtype enum come first. The optional int uses a
                // presence flag: 0 yields null without reading further, while 1 followed by 42
                // yields 42. The four nested models are read in place through their CREATORs with
                // no flag, so none of them can be null here.
                return VehicleDetailsModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    VehicleSubType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    VehicleDetailsTicketTypesModel.CREATOR.createFromParcel(parcel),
                    VehicleDetailsPaymentMethodsModel.CREATOR.createFromParcel(parcel),
                    VehicleDetailsAccessibilityModel.CREATOR.createFromParcel(parcel),
                    VehicleDetailsFeaturesModel.CREATOR.createFromParcel(parcel),
                    parcel.let { source ->
                        val size = source.readInt()
                        // The list is sized from the count read just before it. A count of 0 skips
                        // the loop and gives an empty list, and a negative count makes the
                        // ArrayList constructor throw.
                        val items = ArrayList<Any?>(size)
                        var i = 0
                        while (i != size) {
                            // The helper's return value becomes the next index, and the loop ends
                            // only when that index equals size exactly.
                            i = HashUtils.readParcelableItem(VehicleDetailsModel::class.java, source, items, i, 1)
                        }
                        // Element types are erased at runtime, so this cast checks nothing. A
                        // wrong element only fails later, where it is used as a specific type.
                        items as List<Nothing>
                    }
                )
            }

            5 -> {
                // Two int-encoded booleans, then the cash payment type by enum name.
                return VehicleDetailsPaymentMethodsModel(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    VehicleDetailsCashPaymentType.valueOf(parcel.readString()!!)
                )
            }

            6 -> {
                // All three fields are int-encoded booleans, so this branch consumes exactly three
                // ints.
                return VehicleDetailsTicketTypesModel(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            7 -> {
                // Two lists are read back to back, each preceded by its own count and with no
                // presence flag, so neither can come back null. An empty list is a lone count of
                // 0.
                return VehicleDisplayListModel(
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<VehicleDisplayModel>(size)
                        var i = 0
                        while (i != size) {
                            // Elements of the first list are rebuilt through
                            // VehicleDisplayModel.CREATOR. The second list is instead read through
                            // readParcelableItem, with the class of the outer model passed in.
                            i = HashUtils.readCreatorItem(VehicleDisplayModel.CREATOR, source, items, i, 1)
                        }
                        items
                    },
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<Any?>(size)
                        var i = 0
                        while (i != size) {
                            // Each model in this file that has such a list takes it as its last
                            // constructor argument, so it is also the last value read for that
                            // object.
                            i = HashUtils.readParcelableItem(VehicleDisplayListModel::class.java, source, items, i, 1)
                        }
                        items as List<Nothing>
                    }
                )
            }

            8 -> {
                // Strings, enums and dates are interleaved in a fixed order. The direction has a
                // presence flag before its name, so 0 gives null and consumes no string. The
                // display type has no flag and must be present. The timestamps use nullable casts,
                // so a null serializable is accepted.
                return VehicleDisplayModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    VehicleDisplayType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) VehicleDirectionModel.valueOf(parcel.readString()!!) else null,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    VehicleDisplayPositionModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) VehicleDisplayOccupancyModel.CREATOR.createFromParcel(parcel) else null,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readString(),
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<Any?>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readParcelableItem(VehicleDisplayModel::class.java, source, items, i, 1)
                        }
                        items as List<Nothing>
                    }
                )
            }

            9 -> {
                // The occupancy value is optional: a leading 0 gives null and reads nothing else,
                // while any other int is followed by the double.
                return VehicleDisplayOccupancyModel(
                    if (parcel.readInt() != 0) parcel.readDouble() else null
                )
            }

            10 -> {
                // Two required doubles and a timestamp come first. The timestamp is cast to
                // non-null ZonedDateTime, so a null serializable throws here where kind 8 would
                // accept it. The last three doubles each carry their own presence flag.
                return VehicleDisplayPositionModel(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readSerializable() as ZonedDateTime,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null
                )
            }

            11 -> {
                // Same two-list layout as kind 7, with PaymentDefinitionModel elements in the
                // first list.
                return PaymentDefinitionListModel(
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<PaymentDefinitionModel>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readCreatorItem(PaymentDefinitionModel.CREATOR, source, items, i, 1)
                        }
                        items
                    },
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<Any?>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readParcelableItem(PaymentDefinitionListModel::class.java, source, items, i, 1)
                        }
                        items as List<Nothing>
                    }
                )
            }

            12 -> {
                // Four strings, then a count-prefixed string map, then the trailing list.
                return PaymentDefinitionModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.let { source ->
                        val size = source.readInt()
                        // The map is read as a count followed by key and value string pairs.
                        // LinkedHashMap keeps the parcel's order, and a repeated key keeps only
                        // its last value: a count of 2 with entries a to x and a to y gives the
                        // single entry a to y. The cast to non-null types is not checked, so null
                        // keys or values pass through.
                        LinkedHashMap<String?, String?>(size).apply {
                            (0 until size).forEach { _ ->
                                put(source.readString(), source.readString())
                            }
                        } as Map<String, String>
                    },
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<Any?>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readParcelableItem(PaymentDefinitionModel::class.java, source, items, i, 1)
                        }
                        items as List<Nothing>
                    }
                )
            }

            13 -> {
                // A single nullable string, and nothing else is consumed.
                return PaymentManagementSession(
                    parcel.readString()
                )
            }

            14 -> {
                // Four nullable strings, consumed in the order the constructor declares its
                // parameters.
                return PaymentMethodCreateRequestModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            15 -> {
                // Same two-list layout as kinds 7 and 11, with PaymentMethodModel elements.
                return PaymentMethodListModel(
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<PaymentMethodModel>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readCreatorItem(PaymentMethodModel.CREATOR, source, items, i, 1)
                        }
                        items
                    },
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<Any?>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readParcelableItem(PaymentMethodListModel::class.java, source, items, i, 1)
                        }
                        items as List<Nothing>
                    }
                )
            }

            16 -> {
                // Six strings, then a boolean stored as an int, then the same count-prefixed
                // string map as kind 12, then the trailing list.
                return PaymentMethodModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.let { source ->
                        val size = source.readInt()
                        LinkedHashMap<String?, String?>(size).apply {
                            (0 until size).forEach { _ ->
                                put(source.readString(), source.readString())
                            }
                        } as Map<String, String>
                    },
                    parcel.let { source ->
                        val size = source.readInt()
                        val items = ArrayList<Any?>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readParcelableItem(PaymentMethodModel::class.java, source, items, i, 1)
                        }
                        items as List<Nothing>
                    }
                )
            }

            17 -> {
                // Three optional ints, each behind its own presence flag, then three strings and a
                // required timestamp. The entitlement list also has a presence flag, so null and
                // empty are told apart: 0 gives null, while 1 followed by a count of 0 gives an
                // empty list.
                return TravelTokenSmartcardItso(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as ZonedDateTime,
                    if (parcel.readInt() != 0) {
                        // Unlike the lists in kinds 7, 11 and 15, this count is read only after a
                        // non-zero presence flag.
                        val size = parcel.readInt()
                        val items = ArrayList<TravelTokenSmartcardItsoEntitlement>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readCreatorItem(TravelTokenSmartcardItsoEntitlement.CREATOR, parcel, items, i, 1)
                        }
                        items
                    } else null
                )
            }

            18 -> {
                // Same leading layout as kind 17 but with one fewer optional int and no list: two
                // flagged ints, three strings and a non-null timestamp.
                return TravelTokenSmartcardItsoEntitlement(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as ZonedDateTime
                )
            }

            19 -> {
                // Two flagged optional ints followed by three strings, with no timestamp.
                return TravelTokenSmartcardProductRestrictionItso(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            20 -> {
                // The parcel itself is passed to zze's constructor, so this branch reads nothing
                // directly.
                return zze(parcel)
            }

            21 -> {
                // Four doubles, then one float. The last value is read with readFloat, so it
                // consumes four bytes rather than a double's eight.
                return MapQueryArea(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readFloat()
                )
            }

            22 -> {
                // One string; kinds 24 and 26 use the same one-string layout.
                return CustomerTypeRestrictionDetailModel(
                    parcel.readString()
                )
            }

            23 -> {
                // A string, two optional timestamps that may be null, and a DurationModel that is
                // read through its CREATOR only when its presence flag is non-zero.
                return ExpirationRestrictionDetailModel(
                    parcel.readString(),
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?,
                    if (parcel.readInt() != 0) DurationModel.CREATOR.createFromParcel(parcel) else null
                )
            }

            24 -> {
                return JourneyRestrictionDetailModel(
                    parcel.readString()
                )
            }

            25 -> {
                // A string, then the same flagged list layout as kind 17, here with ValidityWindow
                // elements.
                return ValidityRestrictionDetailModel(
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val items = ArrayList<ValidityWindow>(size)
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readCreatorItem(ValidityWindow.CREATOR, parcel, items, i, 1)
                        }
                        items
                    } else null
                )
            }

            26 -> {
                return ZoneRestrictionDetailModel(
                    parcel.readString()
                )
            }

            27 -> {
                // Same tagged layout as kind 1, with three string fields numbered 1 to 3. Any id
                // the parcel lacks leaves its string null.
                val end = ParcelReader.validateObjectHeader(parcel)
                var text1: String? = null
                var text2: String? = null
                var text3: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // The field id is held in the low 16 bits of the header.
                    when (header and 0xffff) {
                        1 -> text1 = ParcelReader.createString(parcel, header)
                        2 -> text2 = ParcelReader.createString(parcel, header)
                        3 -> text3 = ParcelReader.createString(parcel, header)
                        else -> ParcelReader.skipUnknownField(parcel, header)
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end)
                // The three strings reach zza in id order, whatever order they appeared in within
                // the parcel.
                return zza(text1, text2, text3)
            }

            28 -> {
                // Four times of day, each read as a serializable and allowed to be null.
                return ValidityTimeWindow(
                    parcel.readSerializable() as LocalTime?,
                    parcel.readSerializable() as LocalTime?,
                    parcel.readSerializable() as LocalTime?,
                    parcel.readSerializable() as LocalTime?
                )
            }

            else -> {
                // Seven int-encoded booleans. As the else branch, this also handles any kind
                // number not matched above, so an unexpected kind reads seven ints instead of
                // failing.
                return ValidityWeekDays(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }
        }
    }

    /**
     * Returns a typed array of size null slots, using the same kind mapping as createFromParcel.
     * For example, kind 9 with size 3 gives an array of three null VehicleDisplayOccupancyModel
     * slots.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<TravelTokenSmartcardType>(size)
            1 -> arrayOfNulls<zzk>(size)
            2 -> arrayOfNulls<VehicleDetailsAccessibilityModel>(size)
            3 -> arrayOfNulls<VehicleDetailsFeaturesModel>(size)
            4 -> arrayOfNulls<VehicleDetailsModel>(size)
            5 -> arrayOfNulls<VehicleDetailsPaymentMethodsModel>(size)
            6 -> arrayOfNulls<VehicleDetailsTicketTypesModel>(size)
            7 -> arrayOfNulls<VehicleDisplayListModel>(size)
            8 -> arrayOfNulls<VehicleDisplayModel>(size)
            9 -> arrayOfNulls<VehicleDisplayOccupancyModel>(size)
            10 -> arrayOfNulls<VehicleDisplayPositionModel>(size)
            11 -> arrayOfNulls<PaymentDefinitionListModel>(size)
            12 -> arrayOfNulls<PaymentDefinitionModel>(size)
            13 -> arrayOfNulls<PaymentManagementSession>(size)
            14 -> arrayOfNulls<PaymentMethodCreateRequestModel>(size)
            15 -> arrayOfNulls<PaymentMethodListModel>(size)
            16 -> arrayOfNulls<PaymentMethodModel>(size)
            17 -> arrayOfNulls<TravelTokenSmartcardItso>(size)
            18 -> arrayOfNulls<TravelTokenSmartcardItsoEntitlement>(size)
            19 -> arrayOfNulls<TravelTokenSmartcardProductRestrictionItso>(size)
            20 -> arrayOfNulls<zze>(size)
            21 -> arrayOfNulls<MapQueryArea>(size)
            22 -> arrayOfNulls<CustomerTypeRestrictionDetailModel>(size)
            23 -> arrayOfNulls<ExpirationRestrictionDetailModel>(size)
            24 -> arrayOfNulls<JourneyRestrictionDetailModel>(size)
            25 -> arrayOfNulls<ValidityRestrictionDetailModel>(size)
            26 -> arrayOfNulls<ZoneRestrictionDetailModel>(size)
            27 -> arrayOfNulls<zza>(size)
            // A new kind needs a branch before the else in both methods; otherwise it gets a
            // ValidityWeekDays array here.
            28 -> arrayOfNulls<ValidityTimeWindow>(size)
            else -> arrayOfNulls<ValidityWeekDays>(size)
        }
    }
}
