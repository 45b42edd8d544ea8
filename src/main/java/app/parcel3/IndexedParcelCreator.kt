/*
 * Turns Android parcels back into objects and allocates typed arrays for them, one kind per
 * numbered case plus a fallback. Kinds 0–3 and 8–18 read values in a fixed order, where an int of
 * zero before a nullable value means null and each list is preceded by its count. Kinds 4, 5 and
 * 19–27 instead loop over numbered fields up to a bound read from an object header, and pass any
 * unknown field number to a skip helper. Kind 7 hands the whole read to its own creator, kind 6
 * always throws, and any other type reads two longs into a timer. The companion's writer emits the
 * numbered layout that kind 27 reads back.
 */
package app.parcel3

import app.util2.ParcelHelper
import app.util2.ParcelReader

import android.accounts.Account
import android.app.PendingIntent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.alerts.models.AlertDisplayModel
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertPriority
import co.zenbevo.android.lib.alerts.models.AlertRouteModel
import co.zenbevo.android.lib.alerts.models.AlertType
import co.zenbevo.android.lib.alerts.models.AlertTypeListModel
import co.zenbevo.android.lib.alerts.models.AlertTypeModel
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoColor
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoInstruction
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoLocation
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoModeInfo
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoRoutingResponse
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoSegmentReference
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoSegmentTemplate
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoServiceShape
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoStop
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoStreet
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoTrip
import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoTripGroup
import co.zenbevo.android.lib.networking.model.LinkModel

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.ApiParcels
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.InternalParcels
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.internal.zzj
import com.google.android.material.badge.BadgeState
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.util.TimerParcels

import kotlinx.parcelize.parcelableCreator

import util.HashUtils

import java.time.ZonedDateTime
import java.util.ArrayList
import java.util.Locale

/** One [Parcelable.Creator] for many parcelable types; [type] selects which one is read or allocated. */
@Suppress("DEPRECATION")
class IndexedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must read values in exactly the order the writer wrote them. One read too many
     * or too few shifts every later value onto the wrong field, and usually ends in a bad cast, an
     * enum lookup failure or a `!!` throwing. Any `type` outside 0–27, negative ones included,
     * falls to the last branch and reads two longs.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        // The first string must be non-null, and the second must be an exact `AlertType` name, or
        // `valueOf` throws. For the priority, a flag of 0 means null and no string follows. A flag
        // of 1 followed by a name means that name is looked up in `AlertPriority`.
        0 -> (parcel.readString()).let { firstText ->
            AlertModel(
                firstText!!,
                AlertType.valueOf(parcel.readString()!!),
                run {
                    // The list arrives as an int count followed by that many elements. With a
                    // count of 0 the loop body never runs and an empty list is passed on.
                    val count = parcel.readInt()
                    val routes = ArrayList<AlertRouteModel>(count)
                    var index = 0
                    while (index != count) {
                        // The helper gets the creator, the list and the current index, and its
                        // return value becomes the next index. The loop stops only once that value
                        // equals `count`.
                        index = HashUtils.addCreatedFromParcel(AlertRouteModel.CREATOR, parcel, routes, index, 1)
                    }
                    routes
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else AlertPriority.valueOf(parcel.readString()!!),
                parcel.readString(),
                (parcel.readSerializable()) as ZonedDateTime,
                (parcel.readSerializable()) as ZonedDateTime?,
                if (parcel.readInt() == 0) null else parcelableCreator<AlertDisplayModel>().createFromParcel(parcel),
                (parcel.readInt() != 0),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
        // Both the first and second strings are forced non-null, and a null in either throws. The
        // third string may be null.
        1 -> (parcel.readString()).let { firstText ->
            AlertRouteModel(
                firstText!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }
        // Two count-prefixed lists follow one another. The second list's count is read only after
        // every element of the first has been read.
        2 -> AlertTypeListModel(
            run {
                val count = parcel.readInt()
                val typeModels = ArrayList<AlertTypeModel>(count)
                var index = 0
                while (index != count) {
                    index = HashUtils.addCreatedFromParcel(AlertTypeModel.CREATOR, parcel, typeModels, index, 1)
                }
                typeModels
            },
            run {
                val count = parcel.readInt()
                val items = ArrayList<LinkModel>(count)
                var index = 0
                while (index != count) {
                    // Items in this list go through `addParcelableFromParcel`, which is given
                    // `AlertTypeListModel`'s class, while the first list passes a creator.
                    index = HashUtils.addParcelableFromParcel(AlertTypeListModel::class.java, parcel, items, index, 1)
                }
                items
            }
        )
        // The enum name is read and looked up before the nullable string and the optional display
        // model, which keeps their order on the wire.
        3 -> (AlertType.valueOf(parcel.readString()!!)).let { alertType ->
            AlertTypeModel(
                alertType,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<AlertDisplayModel>().createFromParcel(parcel)
            )
        }
        4 -> run {
            var current = 0
            // The returned value serves as the end bound of this object. Fields are read while the
            // parcel position is below it.
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var intValue = 0
            var text: String? = null
            // Each pass reads one field header int and then that field's value. Fields can arrive
            // in any order, and a field number that appears twice overwrites the earlier value.
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                // Only the low 16 bits of the header, the field number, choose the case. The whole
                // header int is passed to each reader.
                when (current.toShort()) {
                    1.toShort() -> intValue = ParcelReader.readInt(parcel, current)
                    2.toShort() -> text = ParcelReader.readString(parcel, current)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            // A field missing from the parcel leaves its default behind: 0 for the int and null
            // for the text.
            ApiParcels.scope(intValue, text)
        }
        // Unlike the fixed-order kinds, field 3 (the pending intent) may arrive after field 4,
        // because each value is stored by its number before the call is made.
        5 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var firstInt = 0
            var text: String? = null
            var connectionResult: ConnectionResult? = null
            var pendingIntent: PendingIntent? = null
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    2.toShort() -> text = ParcelReader.readString(parcel, current)
                    3.toShort() -> pendingIntent = ParcelReader.readParcelable(parcel, current, PendingIntent.CREATOR)
                    4.toShort() -> connectionResult = ParcelReader.readParcelable(parcel, current, ConnectionResult.CREATOR)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            // The values are passed in parameter order, not wire order: the pending intent from
            // field 3 comes before the connection result from field 4.
            ApiParcels.status(firstInt, text, pendingIntent, connectionResult)
        }
        // Kind 6 (material's badge state) sets fields the served material keeps private; it stands
        // in IndexedParcelCreatorCases.kt, out of the build, and nothing builds this kind.
        6 -> throw IllegalArgumentException("No case $type")
        // The whole read is handed to `PerfSession`'s own creator, so this kind's layout is
        // defined there and not in this file.
        7 -> PerfSession.CREATOR.createFromParcel(parcel)
        // Three ints are read in order, none of them nullable.
        8 -> (parcel.readInt()).let { firstInt ->
            SkedgoColor(
                firstInt,
                parcel.readInt(),
                parcel.readInt()
            )
        }
        // Two doubles are read first, then a string that may be null.
        9 -> (parcel.readDouble()).let { firstDouble ->
            SkedgoLocation(
                firstDouble,
                parcel.readDouble(),
                parcel.readString()
            )
        }
        // The first string is required. The second may be null, and a flag int decides whether a
        // nested color follows.
        10 -> (parcel.readString()).let { firstText ->
            SkedgoModeInfo(
                firstText!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<SkedgoColor>().createFromParcel(parcel)
            )
        }
        // Two count-prefixed lists are read, then a string list through `createStringArrayList`.
        // That call returns null when the written length is -1.
        11 -> SkedgoRoutingResponse(
            run {
                val count = parcel.readInt()
                val tripGroups = ArrayList<SkedgoTripGroup>(count)
                var index = 0
                while (index != count) {
                    index = HashUtils.addCreatedFromParcel(parcelableCreator<SkedgoTripGroup>(), parcel, tripGroups, index, 1)
                }
                tripGroups
            },
            run {
                val count = parcel.readInt()
                val segmentTemplates = ArrayList<SkedgoSegmentTemplate>(count)
                var index = 0
                while (index != count) {
                    index = HashUtils.addCreatedFromParcel(parcelableCreator<SkedgoSegmentTemplate>(), parcel, segmentTemplates, index, 1)
                }
                segmentTemplates
            },
            parcel.createStringArrayList()
        )
        // The reads go in this order: an int, two longs, a nullable int behind a flag, three
        // strings, and then two optional colors. Each color has its own flag, so both being
        // present costs two extra ints on the wire.
        12 -> SkedgoSegmentReference(
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<SkedgoColor>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<SkedgoColor>().createFromParcel(parcel)
        )
        // Fourteen constructor arguments are read in order. The two nullable lists each carry a
        // presence flag and then a count, so a present list starts with two ints before its
        // elements.
        13 -> (parcel.readInt()).let { firstInt ->
            SkedgoSegmentTemplate(
                firstInt,
                if (parcel.readInt() == 0) null else parcelableCreator<SkedgoLocation>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<SkedgoLocation>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else run {
                    // This list is read only when the preceding flag was nonzero. For example,
                    // flag 1 and count 2 are followed by two streets, while flag 0 yields null and
                    // reads no count at all.
                    val count = parcel.readInt()
                    val streets = ArrayList<SkedgoStreet>(count)
                    var index = 0
                    while (index != count) {
                        index = HashUtils.addCreatedFromParcel(parcelableCreator<SkedgoStreet>(), parcel, streets, index, 1)
                    }
                    streets
                },
                if (parcel.readInt() == 0) null else run {
                    val count = parcel.readInt()
                    val shapes = ArrayList<SkedgoServiceShape>(count)
                    var index = 0
                    while (index != count) {
                        index = HashUtils.addCreatedFromParcel(parcelableCreator<SkedgoServiceShape>(), parcel, shapes, index, 1)
                    }
                    shapes
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<SkedgoModeInfo>().createFromParcel(parcel)
            )
        }
        // The two required strings come first, then a boolean stored as an int where any nonzero
        // value means true. After that come two optional strings, two optional colors and a stop
        // list that is always present.
        14 -> (parcel.readString()).let { firstText ->
            SkedgoServiceShape(
                firstText!!,
                parcel.readString()!!,
                (parcel.readInt() != 0),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<SkedgoColor>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<SkedgoColor>().createFromParcel(parcel),
                run {
                    val count = parcel.readInt()
                    val stops = ArrayList<SkedgoStop>(count)
                    var index = 0
                    while (index != count) {
                        index = HashUtils.addCreatedFromParcel(parcelableCreator<SkedgoStop>(), parcel, stops, index, 1)
                    }
                    stops
                }
            )
        }
        // Both optional longs use a flag int. With a flag of 0 the long is not read, so the
        // following value starts immediately after it.
        15 -> (parcel.readDouble()).let { firstDouble ->
            SkedgoStop(
                firstDouble,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }
        // The instruction enum is read only behind a nonzero flag, and its name must match a
        // `SkedgoInstruction` constant.
        16 -> (parcel.readString()).let { firstText ->
            SkedgoStreet(
                firstText!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else SkedgoInstruction.valueOf(parcel.readString()!!)
            )
        }
        // The id string is followed by two longs, the segment reference list and a trailing
        // double. The list here uses its type's `CREATOR` field directly.
        17 -> (parcel.readString()).let { firstText ->
            SkedgoTrip(
                firstText!!,
                parcel.readLong(),
                parcel.readLong(),
                run {
                    val count = parcel.readInt()
                    val references = ArrayList<SkedgoSegmentReference>(count)
                    var index = 0
                    while (index != count) {
                        index = HashUtils.addCreatedFromParcel(SkedgoSegmentReference.CREATOR, parcel, references, index, 1)
                    }
                    references
                },
                parcel.readDouble()
            )
        }
        // A nullable int behind a flag is read first, then the trip list.
        18 -> SkedgoTripGroup(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            run {
                val count = parcel.readInt()
                val trips = ArrayList<SkedgoTrip>(count)
                var index = 0
                while (index != count) {
                    index = HashUtils.addCreatedFromParcel(parcelableCreator<SkedgoTrip>(), parcel, trips, index, 1)
                }
                trips
            }
        )
        // This reads the same two-field shape as kind 4, field 1 an int and field 2 text, but
        // builds a `ClientIdentity` from it.
        19 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var intValue = 0
            var text: String? = null
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> intValue = ParcelReader.readInt(parcel, current)
                    2.toShort() -> text = ParcelReader.readString(parcel, current)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            ClientIdentity(intValue, text)
        }
        // The invocation list stays null when field 2 is absent. Entries are read with
        // `MethodInvocation`'s creator.
        20 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var firstInt = 0
            var invocations: ArrayList<MethodInvocation?>? = null
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    2.toShort() -> invocations = ParcelReader.readTypedArrayList(parcel, current, MethodInvocation.CREATOR)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            TelemetryData(firstInt, invocations)
        }
        21 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var firstInt = 0
            var secondInt = 0
            var thirdInt = 0
            var firstLong: Long = 0
            var secondLong: Long = 0
            var firstText: String? = null
            var secondText: String? = null
            var fourthInt = 0
            // This last int defaults to -1 rather than 0, so an absent field 9 reaches the
            // constructor as -1, not 0.
            var fifthInt = -1
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    2.toShort() -> secondInt = ParcelReader.readInt(parcel, current)
                    3.toShort() -> thirdInt = ParcelReader.readInt(parcel, current)
                    4.toShort() -> firstLong = ParcelReader.readLong(parcel, current)
                    5.toShort() -> secondLong = ParcelReader.readLong(parcel, current)
                    6.toShort() -> firstText = ParcelReader.readString(parcel, current)
                    7.toShort() -> secondText = ParcelReader.readString(parcel, current)
                    8.toShort() -> fourthInt = ParcelReader.readInt(parcel, current)
                    9.toShort() -> fifthInt = ParcelReader.readInt(parcel, current)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, firstText, secondText, fourthInt, fifthInt)
        }
        // An absent account or sign-in account stays null. The four values go to the factory in
        // field order.
        22 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var firstInt = 0
            var account: Account? = null
            var secondInt = 0
            var signInAccount: GoogleSignInAccount? = null
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    2.toShort() -> account = ParcelReader.readParcelable(parcel, current, Account.CREATOR)
                    3.toShort() -> secondInt = ParcelReader.readInt(parcel, current)
                    4.toShort() -> signInAccount = ParcelReader.readParcelable(parcel, current, GoogleSignInAccount.CREATOR)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            InternalParcels.zat(firstInt, account, secondInt, signInAccount)
        }
        // The binder in field 2 is read with its own reader, not through a creator. Absent
        // booleans stay false.
        23 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var firstInt = 0
            var binder: IBinder? = null
            var connectionResult: ConnectionResult? = null
            var flag = false
            var secondFlag = false
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    2.toShort() -> binder = ParcelReader.readBinder(parcel, current)
                    3.toShort() -> connectionResult = ParcelReader.readParcelable(parcel, current, ConnectionResult.CREATOR)
                    4.toShort() -> flag = ParcelReader.readBoolean(parcel, current)
                    5.toShort() -> secondFlag = ParcelReader.readBoolean(parcel, current)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            InternalParcels.zav(firstInt, binder, connectionResult, flag, secondFlag)
        }
        // Every field is optional here. Absent ints stay 0 and absent booleans stay false.
        24 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var firstInt = 0
            var secondInt = 0
            var thirdInt = 0
            var flag = false
            var secondFlag = false
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    // The booleans are fields 2 and 3; the constructor takes them in field order.
                    2.toShort() -> flag = ParcelReader.readBoolean(parcel, current)
                    3.toShort() -> secondFlag = ParcelReader.readBoolean(parcel, current)
                    4.toShort() -> secondInt = ParcelReader.readInt(parcel, current)
                    5.toShort() -> thirdInt = ParcelReader.readInt(parcel, current)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            RootTelemetryConfiguration(firstInt, flag, secondFlag, secondInt, thirdInt)
        }
        25 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var bundle: Bundle? = null
            // The features array is read with `Feature`'s creator, and it stays null when field 2
            // is absent.
            var features: Array<Feature?>? = null
            var firstInt = 0
            var configuration: ConnectionTelemetryConfiguration? = null
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> bundle = ParcelReader.readBundle(parcel, current)
                    2.toShort() -> features = ParcelReader.readTypedArray(parcel, current, Feature.CREATOR)
                    3.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    4.toShort() -> configuration = ParcelReader.readParcelable(parcel, current, ConnectionTelemetryConfiguration.CREATOR)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            // The connection info (`zzj`) is built with its no-arg constructor, and the four values
            // read above are then assigned to it.
            InternalParcels.connectionInfo(bundle, features, firstInt, configuration)
        }
        // Field 1 is required. When the loop ends without it, the `!!` in the constructor call
        // throws. Both int arrays stay null when absent.
        26 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var rootConfiguration: RootTelemetryConfiguration? = null
            var flag = false
            var secondFlag = false
            var intArray: IntArray? = null
            var firstInt = 0
            var secondIntArray: IntArray? = null
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> rootConfiguration = ParcelReader.readParcelable(parcel, current, RootTelemetryConfiguration.CREATOR)
                    2.toShort() -> flag = ParcelReader.readBoolean(parcel, current)
                    3.toShort() -> secondFlag = ParcelReader.readBoolean(parcel, current)
                    4.toShort() -> intArray = ParcelReader.readIntArray(parcel, current)
                    5.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    6.toShort() -> secondIntArray = ParcelReader.readIntArray(parcel, current)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            ConnectionTelemetryConfiguration(rootConfiguration!!, flag, secondFlag, intArray, firstInt, secondIntArray)
        }
        // The field numbers here match those written by `writeGetServiceRequest`. Field 9 has no
        // case, so it would go to the skip helper, and the writer never emits it.
        27 -> run {
            var current = 0
            val objectStartPosition = ParcelReader.readObjectHeader(parcel)
            var firstInt = 0
            var secondInt = 0
            var thirdInt = 0
            var text: String? = null
            var binder: IBinder? = null
            // Defaults apply when a field is absent: `scopes` falls back to
            // the library's default (empty) scopes, `features` to its default features, and `extras` to a new
            // empty Bundle rather than null.
            var scopes: Array<Scope?>? = InternalParcels.defaultScopes()
            var extras: Bundle? = Bundle()
            var account: Account? = null
            var features: Array<Feature?>? = InternalParcels.defaultFeatures()
            // Initialized from `features` before the loop runs, so when field 11 is absent
            // `extraFeatures` is the default features, even if field 10 was read.
            var extraFeatures: Array<Feature?>? = features
            var flag = false
            var fourthInt = 0
            var secondFlag = false
            var secondText: String? = null
            while (parcel.dataPosition() < objectStartPosition) {
                current = parcel.readInt()
                when (current.toShort()) {
                    1.toShort() -> firstInt = ParcelReader.readInt(parcel, current)
                    2.toShort() -> secondInt = ParcelReader.readInt(parcel, current)
                    3.toShort() -> thirdInt = ParcelReader.readInt(parcel, current)
                    4.toShort() -> text = ParcelReader.readString(parcel, current)
                    5.toShort() -> binder = ParcelReader.readBinder(parcel, current)
                    6.toShort() -> scopes = ParcelReader.readTypedArray(parcel, current, Scope.CREATOR)
                    7.toShort() -> extras = ParcelReader.readBundle(parcel, current)
                    8.toShort() -> account = ParcelReader.readParcelable(parcel, current, Account.CREATOR)
                    10.toShort() -> features = ParcelReader.readTypedArray(parcel, current, Feature.CREATOR)
                    11.toShort() -> extraFeatures = ParcelReader.readTypedArray(parcel, current, Feature.CREATOR)
                    12.toShort() -> flag = ParcelReader.readBoolean(parcel, current)
                    13.toShort() -> fourthInt = ParcelReader.readInt(parcel, current)
                    14.toShort() -> secondFlag = ParcelReader.readBoolean(parcel, current)
                    15.toShort() -> secondText = ParcelReader.readString(parcel, current)
                    else -> ParcelReader.skipField(parcel, current)
                }
            }
            ParcelReader.assertFullyRead(parcel, objectStartPosition)
            // Fourteen values reach the factory in field-number order, with any field not seen
            // keeping the default set above.
            InternalParcels.getServiceRequest(firstInt, secondInt, thirdInt, text, binder, scopes, extras, account, features, extraFeatures, flag, fourthInt, secondFlag, secondText)
        }
        else -> TimerParcels.timer(parcel.readLong(), parcel.readLong())
    }

    /**
     * The specific array is cast to `Array<Any?>`, which succeeds because JVM arrays are
     * covariant. Storing an element of the wrong type later would raise an ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<AlertModel>(size)
        1 -> arrayOfNulls<AlertRouteModel>(size)
        2 -> arrayOfNulls<AlertTypeListModel>(size)
        3 -> arrayOfNulls<AlertTypeModel>(size)
        4 -> arrayOfNulls<Scope>(size)
        5 -> arrayOfNulls<Status>(size)
        // Kind 6 still gets a typed array here, even though `createFromParcel` throws for it.
        6 -> arrayOfNulls<BadgeState.State>(size)
        7 -> arrayOfNulls<PerfSession>(size)
        8 -> arrayOfNulls<SkedgoColor>(size)
        9 -> arrayOfNulls<SkedgoLocation>(size)
        10 -> arrayOfNulls<SkedgoModeInfo>(size)
        11 -> arrayOfNulls<SkedgoRoutingResponse>(size)
        12 -> arrayOfNulls<SkedgoSegmentReference>(size)
        13 -> arrayOfNulls<SkedgoSegmentTemplate>(size)
        14 -> arrayOfNulls<SkedgoServiceShape>(size)
        15 -> arrayOfNulls<SkedgoStop>(size)
        16 -> arrayOfNulls<SkedgoStreet>(size)
        17 -> arrayOfNulls<SkedgoTrip>(size)
        18 -> arrayOfNulls<SkedgoTripGroup>(size)
        19 -> arrayOfNulls<ClientIdentity>(size)
        20 -> arrayOfNulls<TelemetryData>(size)
        21 -> arrayOfNulls<MethodInvocation>(size)
        22 -> arrayOfNulls<zat>(size)
        23 -> arrayOfNulls<zav>(size)
        24 -> arrayOfNulls<RootTelemetryConfiguration>(size)
        25 -> arrayOfNulls<zzj>(size)
        26 -> arrayOfNulls<ConnectionTelemetryConfiguration>(size)
        27 -> arrayOfNulls<GetServiceRequest>(size)
        else -> arrayOfNulls<Timer>(size)
    } as Array<Any?>

    /**
     * Holds the writer for the layout that kind 27 reads. No other kind has a writer in this
     * class.
     */
    companion object {
        /** Writes [source] in the field-numbered safe-parcel layout that type 27 reads back. */
        @JvmStatic
        fun writeGetServiceRequest(source: GetServiceRequest, dest: Parcel, flags: Int) {
            // The value returned here is kept and passed to `finishHeader` at the end, which
            // closes the object around every field written in between.
            val beginObjectHeader = ParcelHelper.beginHeader(dest, 20293)
            val firstInt = InternalParcels.version(source)
            // Each fixed-size value is written as a field header with its number and a size of 4,
            // followed by the int itself. On the reading side this becomes field 1.
            ParcelHelper.writeSizedHeader(dest, 1, 4)
            dest.writeInt(firstInt)
            val secondInt = InternalParcels.serviceId(source)
            ParcelHelper.writeSizedHeader(dest, 2, 4)
            dest.writeInt(secondInt)
            val thirdInt = InternalParcels.clientLibraryVersion(source)
            ParcelHelper.writeSizedHeader(dest, 3, 4)
            dest.writeInt(thirdInt)
            val text = InternalParcels.callingPackage(source)
            // The string, binder, array, bundle and parcelable fields go through helpers that
            // write their own headers. That is why no explicit size header precedes these calls.
            ParcelHelper.writeString(dest, 4, text)
            val binder = InternalParcels.accountAccessor(source)
            ParcelHelper.writeStrongBinder(dest, 5, binder)
            val scopes = InternalParcels.scopes(source)
            ParcelHelper.writeParcelableArray(dest, 6, scopes, flags)
            val extras = InternalParcels.extraArgs(source)
            ParcelHelper.writeBundle(dest, 7, extras)
            val account = InternalParcels.account(source)
            ParcelHelper.writeParcelable(dest, 8, account, flags)
            // Field 9 is skipped. Field 10 takes the source's default features and field 11 its
            // API features, which kind 27 reads into `features` and `extraFeatures`.
            val features = InternalParcels.defaultFeatures(source)
            ParcelHelper.writeParcelableArray(dest, 10, features, flags)
            val extraFeatures = InternalParcels.apiFeatures(source)
            ParcelHelper.writeParcelableArray(dest, 11, extraFeatures, flags)
            val flag = InternalParcels.requestingTelemetry(source)
            // Booleans are written as a 4-byte int, 1 for true and 0 for false, which is the form
            // kind 27's boolean reader is fed.
            ParcelHelper.writeSizedHeader(dest, 12, 4)
            dest.writeInt(if (flag) 1 else 0)
            val fourthInt = InternalParcels.gmsCoreVersion(source)
            ParcelHelper.writeSizedHeader(dest, 13, 4)
            dest.writeInt(fourthInt)
            val secondFlag = InternalParcels.requestingConnectionInfo(source)
            ParcelHelper.writeSizedHeader(dest, 14, 4)
            dest.writeInt(if (secondFlag) 1 else 0)
            // The attribution tag is read straight from the source's property, while every other
            // value goes through `InternalParcels`.
            val secondText = source.attributionTag
            ParcelHelper.writeString(dest, 15, secondText)
            // Fields are written in ascending number order. Kind 27 does not depend on that order,
            // since it matches each field by number.
            ParcelHelper.finishHeader(dest, beginObjectHeader)
        }
    }
}
