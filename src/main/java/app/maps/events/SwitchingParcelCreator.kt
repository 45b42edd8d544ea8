/*
 * Rebuilds objects from a Parcel for a single Parcelable.Creator that serves many types. The kind
 * given at construction picks both the decoding branch in createFromParcel and the element type in
 * newArray. Tagged branches read an object header through ParcelReader, then loop over per-field
 * headers up to the recorded end: they dispatch on the field id, keep defaults for absent ids and
 * send the rest to skipField. Positional branches read values in a fixed order with plain Parcel
 * calls and presence ints. Decoded values go to a constructor or to a factory in MapsParcels,
 * MeasurementParcels or SignInParcels. The only state is the immutable kind, and each call reads
 * one object from the parcel's current position in the order the writer used.
 */
package app.maps.events

import app.util2.ParcelReader

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.networking.error.NetworkErrorResponse
import co.zenbevo.android.lib.networking.model.LinkModel
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchListModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonth
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator

import com.google.android.gms.common.internal.zat
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapsParcels
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PointOfInterest
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.StampStyle
import com.google.android.gms.maps.model.StyleSpan
import com.google.android.gms.measurement.internal.MeasurementParcels
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzak
import com.google.android.gms.measurement.internal.zzbc
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zznk
import com.google.android.gms.measurement.internal.zzp
import com.google.android.gms.measurement.internal.zzok
import com.google.android.gms.signin.internal.SignInParcels
import com.google.android.gms.signin.internal.zaa
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zai

import util.HashUtils

import java.time.Month
import java.time.Year
import java.time.ZonedDateTime
import java.util.ArrayList

import kotlinx.parcelize.parcelableCreator

/**
 * One instance serves one kind for its whole life, because kind is a read-only val fixed at
 * construction. Callers must choose T to match what that kind produces, since both methods end in
 * unchecked casts to T.
 */
class SwitchingParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        // Type erasure makes the trailing cast to T unchecked. A T that does not match the kind's
        // product therefore fails only where the caller first uses the result as T, with a
        // ClassCastException, not inside this method.
        return when (kind) {
            // Tagged-field format shared by every ParcelReader branch: readObjectHeader returns
            // the position where this object ends. The loop then reads one int header per field
            // until dataPosition reaches that end, and each header both selects the field and is
            // passed to the matching reader.
            0 -> run {
                // Both coordinates default to 0.0, so a parcel missing id 2 or id 3 still yields a
                // LatLng, with 0.0 in place of the absent value.
                var field2 = 0.0
                var field3 = 0.0
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Int.toChar keeps only the low 16 bits, so any header whose low 16 bits equal
                    // 2 selects field 2 whatever its upper bits hold. For example, 0x00400002 and
                    // 0x00000002 both map to field 2.
                    val fieldId = header.toChar()
                    when (fieldId) {
                        2.toChar() -> {
                            // If an id appears twice, each read overwrites the variable, so the
                            // last occurrence wins.
                            field2 = ParcelReader.readDouble(parcel, header)
                        }
                        3.toChar() -> {
                            field3 = ParcelReader.readDouble(parcel, header)
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                // Runs only after the loop has stopped. The loop ends only because every branch,
                // the skipping one included, moves dataPosition forward toward end.
                ParcelReader.assertFullyRead(parcel, end)
                // LatLng takes latitude then longitude, so id 2 carries the latitude and id 3 the
                // longitude.
                LatLng(field2, field3)
            }

            // Single-field object: only id 2 is kept, read as a possibly null string, and every
            // other id is passed to skipField.
            1 -> run {
                var field2: String? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId == 2.toChar()) {
                        field2 = ParcelReader.readString(parcel, header)
                    } else {
                        ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // The string, still null if id 2 never appeared, goes to
                // MapsParcels.mapStyleOptions rather than to a constructor. newArray pairs this
                // kind with MapStyleOptions.
                MapsParcels.mapStyleOptions(field2)
            }

            // Largest maps branch: nineteen ids, 2 to 21 without 16, each read by a type-specific
            // ParcelReader call. Any id outside that set, 16 included, is skipped.
            2 -> {
                var field8: Boolean = false
                var field9: Boolean = false
                var field10: Boolean = false
                var field17: Int = 0
                var field19: Int = 0
                // Not every default is zero: field14 starts at 1.0f and field12 at 0.5f. An object
                // without ids 14 and 12 therefore yields 1.0f and 0.5f for them, while the other
                // absent numbers stay 0 or false.
                var field14: Float = 1.0f
                var field12: Float = 0.5f
                var field2: LatLng? = null
                var field3: String? = null
                var field4: String? = null
                var field5: IBinder? = null
                var field6: Float = 0.0f
                var field7: Float = 0.0f
                var field18: IBinder? = null
                var field11: Float = 0.0f
                var field13: Float = 0.0f
                var field15: Float = 0.0f
                var field20: String? = null
                var field21: Float = 0.0f
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        2.toChar() -> {
                            // Nested parcelables are decoded through readParcelable with the
                            // element's own creator. The nullable cast lets a null result through,
                            // and a missing id 2 also leaves field2 null, so a marker can be built
                            // without a position.
                            field2 = ParcelReader.readParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        }
                        3.toChar() -> {
                            field3 = ParcelReader.readString(parcel, header)
                        }
                        4.toChar() -> {
                            field4 = ParcelReader.readString(parcel, header)
                        }
                        5.toChar() -> {
                            field5 = ParcelReader.readBinder(parcel, header)
                        }
                        6.toChar() -> {
                            field6 = ParcelReader.readFloat(parcel, header)
                        }
                        7.toChar() -> {
                            field7 = ParcelReader.readFloat(parcel, header)
                        }
                        8.toChar() -> {
                            field8 = ParcelReader.readBoolean(parcel, header)
                        }
                        9.toChar() -> {
                            field9 = ParcelReader.readBoolean(parcel, header)
                        }
                        10.toChar() -> {
                            field10 = ParcelReader.readBoolean(parcel, header)
                        }
                        11.toChar() -> {
                            field11 = ParcelReader.readFloat(parcel, header)
                        }
                        12.toChar() -> {
                            field12 = ParcelReader.readFloat(parcel, header)
                        }
                        13.toChar() -> {
                            field13 = ParcelReader.readFloat(parcel, header)
                        }
                        14.toChar() -> {
                            field14 = ParcelReader.readFloat(parcel, header)
                        }
                        15.toChar() -> {
                            field15 = ParcelReader.readFloat(parcel, header)
                        }
                        17.toChar() -> {
                            field17 = ParcelReader.readInt(parcel, header)
                        }
                        18.toChar() -> {
                            field18 = ParcelReader.readBinder(parcel, header)
                        }
                        19.toChar() -> {
                            field19 = ParcelReader.readInt(parcel, header)
                        }
                        20.toChar() -> {
                            field20 = ParcelReader.readString(parcel, header)
                        }
                        21.toChar() -> {
                            field21 = ParcelReader.readFloat(parcel, header)
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // The library's constructor takes the fields in id order (16 has no field): it
                // wraps the field 5 binder as the icon (null when absent) and unwraps the field 18
                // binder as the view. Field 17 is the collision behaviour, field 19 the marker type.
                MapsParcels.markerOptions(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field17, field18, field19, field20, field21)
            }

            // PatternItem receives the int from id 2 and the nullable Float from id 3. The type
            // defaults to 0 and the length to null when their ids are absent.
            3 -> {
                var field3: Float? = null
                var field2 = 0
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        2.toChar() -> {
                            field2 = ParcelReader.readInt(parcel, header)
                        }
                        3.toChar() -> {
                            // readFloatObject yields a nullable boxed Float, unlike the readFloat
                            // calls in the marker branch, which fill non-null Float variables.
                            field3 = ParcelReader.readFloatObject(parcel, header)
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                PatternItem(field2, field3)
            }

            // PointOfInterest data: a nested LatLng at id 2 and strings at ids 3 and 4, each null
            // when absent. The factory receives them in id order, although they are declared in
            // reverse.
            4 -> {
                var field4: String? = null
                var field3: String? = null
                var field2: LatLng? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            field2 = ParcelReader.readParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        }
                        3.toChar() -> {
                            field3 = ParcelReader.readString(parcel, header)
                        }

                        4.toChar() -> {
                            field4 = ParcelReader.readString(parcel, header)
                        }

                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                MapsParcels.pointOfInterest(field2, field3, field4)
            }

            // Three ids carry lists read with readTypedArrayList and an element creator: LatLng
            // points at 2, PatternItem at 12 and StyleSpan at 13. An absent list stays null rather
            // than becoming empty.
            5 -> {
                var field3 = 0.0f
                var field4 = 0
                var field5 = 0.0f
                var field6: Boolean = false
                var field7: Boolean = false
                var field8: Boolean = false
                var field11: Int = 0
                var field9: Cap? = null
                var field10: Cap? = null
                var field13: List<StyleSpan?>? = null
                var field12: List<PatternItem?>? = null
                var field2: List<LatLng?>? = null
                val end = ParcelReader.readObjectHeader(parcel)

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        2.toChar() -> {
                            field2 = ParcelReader.readTypedArrayList(parcel, header, LatLng.CREATOR)
                        }
                        3.toChar() -> {
                            field3 = ParcelReader.readFloat(parcel, header)
                        }
                        4.toChar() -> {
                            field4 = ParcelReader.readInt(parcel, header)
                        }
                        5.toChar() -> {
                            field5 = ParcelReader.readFloat(parcel, header)
                        }
                        6.toChar() -> {
                            field6 = ParcelReader.readBoolean(parcel, header)
                        }
                        7.toChar() -> {
                            field7 = ParcelReader.readBoolean(parcel, header)
                        }
                        8.toChar() -> {
                            field8 = ParcelReader.readBoolean(parcel, header)
                        }
                        9.toChar() -> {
                            // Ids 9 and 10 share Cap.CREATOR but are separate fields, and each
                            // keeps its own value.
                            field9 = ParcelReader.readParcelable(parcel, header, Cap.CREATOR) as Cap?
                        }
                        10.toChar() -> {
                            field10 = ParcelReader.readParcelable(parcel, header, Cap.CREATOR) as Cap?
                        }
                        11.toChar() -> {
                            field11 = ParcelReader.readInt(parcel, header)
                        }
                        12.toChar() -> {
                            field12 = ParcelReader.readTypedArrayList(parcel, header, PatternItem.CREATOR)
                        }
                        13.toChar() -> {
                            field13 = ParcelReader.readTypedArrayList(parcel, header, StyleSpan.CREATOR)
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // Arguments go to MapsParcels.polylineOptions in id order 2 through 13. Adding an
                // id means changing the declarations, the loop and this call together.
                MapsParcels.polylineOptions(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13)
            }

            // Only a binder at id 2 is read; it passes unchanged to MapsParcels.stampStyle and
            // stays null when the id is missing.
            6 -> {
                var field2: IBinder? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if (header.toChar() == 2.toChar()) {
                        field2 = ParcelReader.readBinder(parcel, header)
                    } else {
                        ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                MapsParcels.stampStyle(field2)
            }

            // Positional format, unlike the branches above: there is no object header, so values
            // are read strictly in the order they were written and nothing can be skipped.
            7 -> {
                val code = parcel.readInt()
                // A presence int comes before the intent. Zero means null; any other value means
                // an Intent follows, decoded inline with Intent.CREATOR.
                val intent = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
                ActivityResult(code, intent)
            }

            8 -> {
                // The sender is read first with its class loader and cast to a non-null
                // IntentSender, so a null sender makes the cast throw. The fill-in intent that
                // follows may be null.
                val sender = parcel.readParcelable(IntentSender::class.java.classLoader) as IntentSender
                val intent = parcel.readParcelable(Intent::class.java.classLoader) as Intent?
                val firstFlags = parcel.readInt()
                val secondFlags = parcel.readInt()
                // IntentSenderRequest.Builder.setFlags takes values then mask, so the second int
                // read becomes the values and the first becomes the mask. For example, reads of
                // 0x10 then 0x4 give values 0x4 and mask 0x10.
                IntentSenderRequest.Builder(sender).setFillInIntent(intent).setFlags(secondFlags, firstFlags).build()
            }

            // Positional list: a serialized timestamp, then an element count, then that many
            // FavouriteModel entries.
            9 -> {
                val time = parcel.readSerializable() as ZonedDateTime
                val count = parcel.readInt()
                // A negative count makes the ArrayList constructor throw IllegalArgumentException
                // before any element is read. A count of zero gives an empty list and no further
                // reads.
                val favourites = ArrayList<FavouriteModel>(count)
                var index = 0
                // HashUtils.addFromParcel returns the next index, and the loop exits only when
                // that index equals count exactly. With the step of 1 passed here and a count of
                // 3, the indexes go 0, 1, 2, 3.
                while (index != count) { index = HashUtils.addFromParcel(FavouriteModel.CREATOR, parcel, favourites, index, 1) }
                FavouriteListModel(time, favourites)
            }

            10 -> {
                // The name is read first to match the write order; the constructor takes it first
                // too.
                val name = parcel.readString()
                // The two doubles carry no presence flag. Where a FavouriteLocationModel is
                // optional, as inside FavouriteModel, the enclosing reader's own flag decides
                // whether they are read at all.
                val lat = parcel.readDouble()
                val lng = parcel.readDouble()
                FavouriteLocationModel(name, lat, lng)
            }

            // Kotlin evaluates arguments left to right, so the parcel is read in exactly this
            // argument order, and reordering them shifts every later read. Enums travel as names:
            // a null name fails the !! and an unknown one makes valueOf throw
            // IllegalArgumentException. The nullable Int, the key location type and the
            // FavouriteLocationModel are each preceded by a presence int where 0 means null. The
            // place and transit stop use readParcelable with FavouriteModel's class loader, and
            // the final int maps 0 to false and anything else to true.
            11 -> FavouriteModel(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                FavouriteType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(FavouriteModel::class.java.classLoader) as PlaceModel?,
                if (parcel.readInt() == 0) null else FavouriteKeyLocationType.valueOf(
                    parcel.readString()!!
                ),
                parcel.readParcelable(FavouriteModel::class.java.classLoader) as TransitStopModel?,
                if (parcel.readInt() == 0) null else FavouriteLocationModel.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readInt() != 0)

            // Four strings read in argument order; Parcel.readString returns a nullable String, so
            // each may be null.
            12 -> NetworkErrorResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // Three strings read positionally in argument order, so they must be written in that
            // same order.
            13 -> LinkModel(parcel.readString(), parcel.readString(), parcel.readString())
            // Tagged object whose ids 4, 8, 10 and 12 hold nested parcelables: a zzok for id 4 and
            // a zzbh for each of the other three, all decoded with their type's CREATOR.
            14 -> {
                var field2: String? = null
                var field3: String? = null
                var field4: zzok? = null
                var field5: Long = 0L
                var field6: Boolean = false
                var field7: String? = null
                var field8: zzbh? = null
                var field9: Long = 0L
                var field10: zzbh? = null
                var field11: Long = 0L
                var field12: zzbh? = null

                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        2.toChar() -> field2 = ParcelReader.readString(parcel, header)
                        3.toChar() -> field3 = ParcelReader.readString(parcel, header)
                        4.toChar() -> field4 = ParcelReader.readParcelable(parcel, header, zzok.CREATOR) as zzok?
                        5.toChar() -> field5 = ParcelReader.readLong(parcel, header)
                        6.toChar() -> field6 = ParcelReader.readBoolean(parcel, header)
                        7.toChar() -> field7 = ParcelReader.readString(parcel, header)
                        8.toChar() -> field8 = ParcelReader.readParcelable(parcel, header, zzbh.CREATOR) as zzbh?
                        9.toChar() -> field9 = ParcelReader.readLong(parcel, header)
                        10.toChar() -> field10 = ParcelReader.readParcelable(parcel, header, zzbh.CREATOR) as zzbh?
                        11.toChar() -> field11 = ParcelReader.readLong(parcel, header)
                        12.toChar() -> field12 = ParcelReader.readParcelable(parcel, header, zzbh.CREATOR) as zzbh?
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // Eleven values go to MeasurementParcels.zzaf in id order 2 to 12.
                MeasurementParcels.zzaf(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12)
            }

            // The bundle sits at id 1 here and is passed straight to the zzak constructor; a
            // bundle written under any other id is skipped and field1 stays null.
            15 -> {
                var field1: Bundle? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if (header.toChar() == 1.toChar()) {
                        field1 = ParcelReader.readBundle(parcel, header)
                    } else {
                        ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                zzak(field1)
            }

            // Same shape as the previous branch, but with the bundle at id 2, handed to
            // MeasurementParcels.zzbc. A bundle at id 1 would be skipped here and leave field2
            // null.
            16 -> {
                var field2: Bundle? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if (header.toChar() == 2.toChar()) {
                        field2 = ParcelReader.readBundle(parcel, header)
                    } else {
                        ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                MeasurementParcels.zzbc(field2)
            }

            // The fields are declared out of order, but the zzbh constructor receives them in id
            // order 2, 3, 4, 5. Id 3 nests a zzbc decoded with zzbc.CREATOR.
            17 -> {
                var field2: String? = null
                var field3: zzbc? = null
                var field5: Long = 0L
                var field4: String? = null

                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        2.toChar() -> {
                            field2 = ParcelReader.readString(parcel, header)
                        }
                        3.toChar() -> {
                            field3 = ParcelReader.readParcelable(parcel, header, zzbc.CREATOR) as zzbc?
                        }

                        4.toChar() -> {
                            field4 = ParcelReader.readString(parcel, header)
                        }

                        5.toChar() -> {
                            field5 = ParcelReader.readLong(parcel, header)
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                zzbh(field2, field3, field4, field5)
            }

            // Ids start at 1 here, and the factory gets the string at id 1 first even though the
            // long at id 2 is declared first.
            18 -> {
                var field2: Long = 0
                var field1: String? = null
                var field3: Int = 0
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        1.toChar() -> {
                            field1 = ParcelReader.readString(parcel, header)
                        }
                        2.toChar() -> {
                            field2 = ParcelReader.readLong(parcel, header)
                        }
                        3.toChar() -> {
                            field3 = ParcelReader.readInt(parcel, header)
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                MeasurementParcels.zznk(field1, field2, field3)
            }

            // Ids 4 and 8 are optional numbers decoded by hand rather than with a typed reader. An
            // absent id or a zero-size field leaves them null, never 0.
            19 -> {
                var field1: Int = 0
                var field2: String? = null
                var field4: Long? = null
                var field5: Float? = null
                var field6: String? = null
                var field7: String? = null
                var field8: Double? = null
                var field3: Long = 0L
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        1.toChar() -> {
                            field1 = ParcelReader.readInt(parcel, header)
                        }
                        2.toChar() -> {
                            field2 = ParcelReader.readString(parcel, header)
                        }
                        3.toChar() -> {
                            field3 = ParcelReader.readLong(parcel, header)
                        }
                        4.toChar() -> {
                            // a zero size marks a null value
                            val size = ParcelReader.readHeaderSize(parcel, header)
                            if (size == 0) {
                                field4 = null
                            } else {
                                // A non-zero size must match the 8 bytes of a long;
                                // checkExpectedSize is given that expected size, and only then is
                                // the value read directly from the parcel.
                                ParcelReader.checkExpectedSize(parcel, size, 8)
                                field4 = parcel.readLong()
                            }
                        }
                        5.toChar() -> {
                            field5 = ParcelReader.readFloatObject(parcel, header)
                        }
                        6.toChar() -> {
                            field6 = ParcelReader.readString(parcel, header)
                        }
                        7.toChar() -> {
                            field7 = ParcelReader.readString(parcel, header)
                        }
                        8.toChar() -> {
                            // Same null-or-sized pattern as id 4, here for a double of 8 bytes: a
                            // size of 0 leaves field8 null, and a size of 8 reads one double.
                            val size = ParcelReader.readHeaderSize(parcel, header)
                            if (size == 0) {
                                field8 = null
                            } else {
                                ParcelReader.checkExpectedSize(parcel, size, 8)
                                field8 = parcel.readDouble()
                            }
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // Eight values passed in id order 1 to 8.
                MeasurementParcels.zzok(field1, field2, field3, field4, field5, field6, field7, field8)
            }

            // Largest object: thirty-two ids between 2 and 36. Ids 17, 20 and 33 are not read, so
            // they go to skipField like any unknown id.
            20 -> {
                var field2: String? = null
                var field3: String? = null
                var field4: String? = null
                var field5: String? = null
                var field8: String? = null
                var field12: String? = null
                var field19: String? = null
                var field21: Boolean? = null
                var field23: List<String?>? = null
                var field24: String? = null
                var field27: String? = null
                var field35: String? = null
                var field6: Long = 0L
                var field7: Long = 0L
                var field13: Long = 0L
                var field14: Long = 0L
                var field22: Long = 0L
                var field29: Long = 0L
                var field34: Long = 0L
                // Ids 9 and 16 default to true, so an object without them yields true rather than
                // false.
                var field9: Boolean = true
                var field16: Boolean = true
                var field10: Boolean = false
                var field15: Int = 0
                var field18: Boolean = false
                var field28: Boolean = false
                var field32: Int = 0
                // -2147483648L equals Int.MIN_VALUE widened to a long; it is the value kept when
                // id 11 is absent.
                var field11: Long = -2147483648L
                // These four strings default to an empty string rather than null, so an object
                // without ids 25, 26, 31 or 36 yields empty strings. Id 30 defaults to 100.
                var field25: String? = ""
                var field26: String? = ""
                var field31: String? = ""
                var field36: String? = ""
                var field30: Int = 100
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        2.toChar() -> field2 = ParcelReader.readString(parcel, header)
                        3.toChar() -> field3 = ParcelReader.readString(parcel, header)
                        4.toChar() -> field4 = ParcelReader.readString(parcel, header)
                        5.toChar() -> field5 = ParcelReader.readString(parcel, header)
                        6.toChar() -> field6 = ParcelReader.readLong(parcel, header)
                        7.toChar() -> field7 = ParcelReader.readLong(parcel, header)
                        8.toChar() -> field8 = ParcelReader.readString(parcel, header)
                        9.toChar() -> field9 = ParcelReader.readBoolean(parcel, header)
                        10.toChar() -> field10 = ParcelReader.readBoolean(parcel, header)
                        11.toChar() -> field11 = ParcelReader.readLong(parcel, header)
                        12.toChar() -> field12 = ParcelReader.readString(parcel, header)
                        13.toChar() -> field13 = ParcelReader.readLong(parcel, header)
                        14.toChar() -> field14 = ParcelReader.readLong(parcel, header)
                        15.toChar() -> field15 = ParcelReader.readInt(parcel, header)
                        16.toChar() -> field16 = ParcelReader.readBoolean(parcel, header)
                        18.toChar() -> field18 = ParcelReader.readBoolean(parcel, header)
                        19.toChar() -> field19 = ParcelReader.readString(parcel, header)
                        21.toChar() -> {
                            // a zero size marks a null value
                            val size = ParcelReader.readHeaderSize(parcel, header)
                            if (size == 0) {
                                field21 = null
                            } else {
                                ParcelReader.checkExpectedSize(parcel, size, 4)
                                // Any non-zero int becomes true. The nullable Boolean keeps an
                                // absent value, marked by a zero size, apart from false.
                                field21 = parcel.readInt() != 0
                            }
                        }
                        22.toChar() -> field22 = ParcelReader.readLong(parcel, header)
                        // The string list is read whole by readStringArrayList and stays null when
                        // id 23 is absent.
                        23.toChar() -> field23 = ParcelReader.readStringArrayList(parcel, header)
                        24.toChar() -> field24 = ParcelReader.readString(parcel, header)
                        25.toChar() -> field25 = ParcelReader.readString(parcel, header)
                        26.toChar() -> field26 = ParcelReader.readString(parcel, header)
                        27.toChar() -> field27 = ParcelReader.readString(parcel, header)
                        28.toChar() -> field28 = ParcelReader.readBoolean(parcel, header)
                        29.toChar() -> field29 = ParcelReader.readLong(parcel, header)
                        30.toChar() -> field30 = ParcelReader.readInt(parcel, header)
                        31.toChar() -> field31 = ParcelReader.readString(parcel, header)
                        32.toChar() -> field32 = ParcelReader.readInt(parcel, header)
                        34.toChar() -> field34 = ParcelReader.readLong(parcel, header)
                        35.toChar() -> field35 = ParcelReader.readString(parcel, header)
                        36.toChar() -> field36 = ParcelReader.readString(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // All thirty-two values are passed in ascending id order. A new id must be added
                // to the declarations, the loop and this call, each in its matching position.
                MeasurementParcels.zzp(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36)
            }

            // Positional: three DatePickerMonth objects are read back to back with that type's
            // creator, then a validator. There are no presence flags, so all four must be present
            // in the stream.
            21 -> {
                val creator = DatePickerMonth.CREATOR
                val firstMonth = creator.createFromParcel(parcel)
                val secondMonth = creator.createFromParcel(parcel)
                val thirdMonth = creator.createFromParcel(parcel)
                // parcelableCreator is the reified kotlinx.parcelize lookup of
                // DatePickerValidator's CREATOR; it reads the validator inline right after the
                // third month.
                val validator = parcelableCreator<DatePickerValidator>().createFromParcel(parcel)
                DatePickerConstraints(firstMonth, secondMonth, thirdMonth, validator)
            }

            // Both bounds come from readSerializable and may be null, so a range with a missing
            // start or end can be rebuilt. The start is always read before the end.
            22 -> {
                val start = parcel.readSerializable() as ZonedDateTime?
                val end = parcel.readSerializable() as ZonedDateTime?
                RangeDateMode(start, end)
            }

            // A single nullable serialized date, read positionally with no presence int.
            23 -> SingleDateMode(parcel.readSerializable() as ZonedDateTime?)

            24 -> {
                // The item is read with SearchHistoryItemModel's class loader and cast to a
                // non-null SearchItemModel, so a null item makes the cast throw.
                val item = parcel.readParcelable(SearchHistoryItemModel::class.java.classLoader) as SearchItemModel
                // The timestamp cast is also non-null, so a missing date fails here rather than
                // reaching the model.
                val time = parcel.readSerializable() as ZonedDateTime
                SearchHistoryItemModel(item, time)
            }

            // Two length-prefixed lists follow each other: the item count and items, then the link
            // count and links. The second count is read only after the first loop has finished.
            25 -> {
                val firstCount = parcel.readInt()
                val firstList = ArrayList<SearchItemModel>(firstCount)
                var firstIndex = 0
                // addParcelable returns the next index, and the loop ends only when it equals
                // firstCount. A count of 0 reads no item; a negative count has already thrown in
                // the ArrayList constructor.
                while (firstIndex != firstCount) {  firstIndex = HashUtils.addParcelable(
                    SearchListModel::class.java,
                    parcel,
                    firstList,
                    firstIndex,
                    1
                ) }
                val secondCount = parcel.readInt()
                val secondList = ArrayList<LinkModel>(secondCount)
                var secondIndex = 0
                while (secondIndex != secondCount) {
                    // Same loop for the links, and it is passed the same SearchListModel class as
                    // the items loop.
                    secondIndex = HashUtils.addParcelable(
                    SearchListModel::class.java,
                    parcel,
                    secondList,
                    secondIndex,
                    1
                ) }
                SearchListModel(firstList, secondList)
            }

            // A serialized Year followed by the month's enum name. Month.valueOf throws
            // IllegalArgumentException for any name outside JANUARY to DECEMBER, and a null name
            // fails the !!.
            26 -> {
                val year = parcel.readSerializable() as Year
                val month = Month.valueOf(parcel.readString()!!)
                DatePickerMonth(year, month)
            }

            // Two ints and a nullable Intent at ids 1 to 3, passed to SignInParcels.zaa in id
            // order.
            27 -> {
                var field1: Int = 0
                var field2: Int = 0
                var field3: Intent? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        1.toChar() -> field1 = ParcelReader.readInt(parcel, header)
                        2.toChar() -> field2 = ParcelReader.readInt(parcel, header)
                        3.toChar() -> field3 = ParcelReader.readParcelable(parcel, header, Intent.CREATOR) as Intent?
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                SignInParcels.zaa(field1, field2, field3)
            }

            28 -> {
                var field2: String? = null
                var field1: List<String?>? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                        // The list at id 1 is read whole with readStringArrayList; if the id is
                        // absent, it stays null.
                        1.toChar() -> field1 = ParcelReader.readStringArrayList(parcel, header)
                        2.toChar() -> field2 = ParcelReader.readString(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // The library's constructor takes field 1 (the list) before field 2.
                zag(field1, field2)
            }

            else -> {
                // Every kind outside 0 to 28, negative values included, lands here. It decodes an
                // int at id 1 and a nested zat at id 2 for SignInParcels.zai.
                var field1: Int = 0
                var field2: zat? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    when (fieldId) {
                            1.toChar() -> {
                                field1 = ParcelReader.readInt(parcel, header)
                            }
                            2.toChar() -> {
                                field2 = ParcelReader.readParcelable(parcel, header, zat.CREATOR) as zat?
                            }
                            else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // newArray has the same catch-all, so an unexpected kind yields zai data in both
                // methods.
                SignInParcels.zai(field1, field2)
            }
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            // Kinds map one to one onto the branches of createFromParcel, so a new kind needs a
            // case in both methods.
            0 -> arrayOfNulls<LatLng?>(size)
            1 -> arrayOfNulls<MapStyleOptions?>(size)
            2 -> arrayOfNulls<MarkerOptions?>(size)
            3 -> arrayOfNulls<PatternItem?>(size)
            4 -> arrayOfNulls<PointOfInterest?>(size)
            5 -> arrayOfNulls<PolylineOptions?>(size)
            6 -> arrayOfNulls<StampStyle?>(size)
            7 -> arrayOfNulls<ActivityResult?>(size)
            8 -> arrayOfNulls<IntentSenderRequest?>(size)
            9 -> arrayOfNulls<FavouriteListModel?>(size)
            10 -> arrayOfNulls<FavouriteLocationModel?>(size)
            11 -> arrayOfNulls<FavouriteModel?>(size)
            12 -> arrayOfNulls<NetworkErrorResponse?>(size)
            13 -> arrayOfNulls<LinkModel?>(size)
            14 -> arrayOfNulls<zzaf?>(size)
            15 -> arrayOfNulls<zzak?>(size)
            16 -> arrayOfNulls<zzbc?>(size)
            17 -> arrayOfNulls<zzbh?>(size)
            18 -> arrayOfNulls<zznk?>(size)
            19 -> arrayOfNulls<zzok?>(size)
            20 -> arrayOfNulls<zzp?>(size)
            21 -> arrayOfNulls<DatePickerConstraints?>(size)
            22 -> arrayOfNulls<RangeDateMode?>(size)
            23 -> arrayOfNulls<SingleDateMode?>(size)
            24 -> arrayOfNulls<SearchHistoryItemModel?>(size)
            25 -> arrayOfNulls<SearchListModel?>(size)
            26 -> arrayOfNulls<DatePickerMonth?>(size)
            27 -> arrayOfNulls<zaa?>(size)
            28 -> arrayOfNulls<zag?>(size)
            else -> arrayOfNulls<zai?>(size)
        } as Array<T?>
    }

}
