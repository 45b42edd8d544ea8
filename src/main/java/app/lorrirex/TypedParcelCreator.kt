/*
 * Rebuilds objects of 30 types from a Parcel: 29 numbered kinds (0 to 28) and a fallback for every
 * other kind value, all chosen by one integer fixed at construction. Most kinds read their fields
 * positionally, in constructor-argument order, and hand nested objects to the nested type's own
 * CREATOR, so the writer and this reader must agree exactly on field order. Kinds 12, 13, 14 and
 * 28 instead walk a length-bounded run of tagged fields through ParcelReader, so those fields may
 * come in any order and unknown ids are passed on. newArray repeats the same kind mapping so that
 * arrays get the matching element type.
 */
package app.lorrirex

import app.util2.ParcelReader

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.identity.intents.model.UserAddress

import app.compose.ComposeNodeFactory

/**
 * kind selects one branch in both createFromParcel and newArray. T is erased at runtime, so the
 * trailing as T cast checks nothing. An instance whose kind does not match the T it is used as
 * returns an object of the wrong class, and the ClassCastException appears only where the caller
 * uses that object.
 */
class TypedParcelCreator<T : Any>(@JvmField val kind: Int) : Parcelable.Creator<T> {
    /**
     * Needed for the trailing as T, which the compiler cannot verify against the erased type
     * parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(from: Parcel): T = when (kind) {
        // Kind 0 passes the whole parcel to the ParcelImpl constructor and leaves all reading to
        // it.
        0 -> { androidx.versionedparcelable.ParcelImpl(from) }
        1 -> {
            // Kotlin evaluates constructor arguments left to right, so the argument list here is
            // also the wire order: first string, then second.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyAttributionModel(
                from.readString(),
                from.readString()
            )
        }
        2 -> {
            // The time comes through Java serialization and may be null. The location is read with
            // readParcelable, which expects a class-name prefix before the object, and the model's
            // class loader is passed so that class can be resolved.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyCallingPointModel(
                from.readString(),
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readParcelable<co.zenbevo.android.lib.location.LocationModel>(co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyCallingPointModel::class.java.classLoader)
            )
        }
        3 -> {
            // Severity is preceded by an int flag. 0 means null and nothing more is read. Any
            // other value means an enum name follows; a null name throws at !!, and an unknown
            // name makes valueOf throw IllegalArgumentException. The route list uses the same
            // flag, then a count, then each route read inline by its CREATOR with no class-name
            // prefix.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel(
                from.readString(),
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readString(),
                if (from.readInt() == 0) null else co.zenbevo.android.lib.transit_api.model.DisruptionSeverity.valueOf(
                    from.readString()!!
                ),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                if (from.readInt() == 0) null else arrayListOf<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionRouteModel>().apply {
                    // Example: flag 1 and size 2 read two routes. Flag 0 skips both the size and
                    // the items, so the result is null, not an empty list.
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionRouteModel.CREATOR.createFromParcel(from)
                        )
                    }
                }
            )
        }
        4 -> {
            // A single nullable string is the whole layout.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionRouteModel(
                from.readString()
            )
        }
        5 -> {
            // Unlike kind 3, the journey and attribution lists have no null flag. The count is
            // read directly, so the lists are never null. A count of 0 or a negative count gives
            // an empty list, because repeat runs zero times. The two node values between the lists
            // use readParcelable with class-name prefixes.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel(
                arrayListOf<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel>().apply {
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel.CREATOR.createFromParcel(from)
                        )
                    }
                },
                from.readParcelable<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel>(co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel::class.java.classLoader),
                from.readParcelable<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel>(co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel::class.java.classLoader),
                arrayListOf<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyAttributionModel>().apply {
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyAttributionModel.CREATOR.createFromParcel(
                                from
                            )
                        )
                    }
                }
            )
        }
        6 -> {
            // The mode-type name must be present (!!) and must match a constant. The last int is
            // decoded as a boolean in which any nonzero value is true; for example, 2 gives true
            // and 0 gives false.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel(
                from.readString(),
                from.readParcelable<co.zenbevo.android.lib.models_common.icons.IconModel>(
                    co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel::class.java.classLoader
                ),
                co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeTypeModel.valueOf(
                    from.readString()!!
                ),
                from.readInt().let { it != 0 }
            )
        }
        7 -> {
            // Two nullable times, then a segment list with no null flag. Each segment is parsed
            // inline by JourneySegmentModel.CREATOR, which must consume exactly one segment's
            // fields so that the next one lines up.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel(
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readSerializable() as java.time.ZonedDateTime?,
                arrayListOf<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel>().apply {
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel.CREATOR.createFromParcel(
                                from
                            )
                        )
                    }
                })
        }
        8 -> {
            // The widest positional layout: two times, two nodes with class-name prefixes, a mode
            // read inline with neither prefix nor null flag, five strings, a double, two strings
            // and three lists. Swapping any two reads, such as the double and a neighbouring
            // string, would shift every later field and corrupt or fail the rest of the parcel.
            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel(
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readParcelable<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel>(
                    co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel::class.java.classLoader
                ),
                from.readParcelable<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel>(
                    co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel::class.java.classLoader
                ),
                co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel.CREATOR.createFromParcel(
                    from
                ),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readDouble(),
                from.readString(),
                from.readString(),
                arrayListOf<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel>().apply {
                    // Disruptions carry only a count and no null flag, so this list is never null.
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel.CREATOR.createFromParcel(
                                from
                            )
                        )
                    }
                },
                if (from.readInt() == 0) null else arrayListOf<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel?>().apply {
                    // This optional list sits behind a flag, and its elements use readParcelable
                    // rather than an inline CREATOR. Each element therefore carries its own
                    // class-name prefix and may itself come back null.
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            from.readParcelable<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel>(
                                co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel::class.java.classLoader
                            )
                        )
                    }
                } as ArrayList<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel>,
                if (from.readInt() == 0) null else arrayListOf<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyCallingPointModel>().apply {
                    // Calling points follow the flag-then-count layout, each read inline by its
                    // CREATOR.
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyCallingPointModel.CREATOR.createFromParcel(
                                from
                            )
                        )
                    }
                })
        }
        9 -> {
            // Both request nodes are mandatory and read inline. The time is optional behind an int
            // flag. The prioritization name must be present and valid. The final list comes from
            // createStringArrayList, which returns null when a null list was written.
            co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest(
                co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode.CREATOR.createFromParcel(
                    from
                ),
                co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode.CREATOR.createFromParcel(
                    from
                ),
                if (from.readInt() == 0) null else co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestTime.CREATOR.createFromParcel(
                    from
                ),
                co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization.valueOf(
                    from.readString()!!
                ),
                from.createStringArrayList()
            )
        }
        10 -> {
            // A null location makes !! throw NullPointerException, so a node is never built
            // without one.
            co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode(
                from.readString(),
                from.readString(),
                from.readParcelable<co.zenbevo.android.lib.location.LocationModel>(co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode::class.java.classLoader)!!
            )
        }
        11 -> {
            // The date-time uses a non-null cast, so a serialized null makes the cast throw. The
            // mode name must also be present and must match a constant.
            co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestTime(
                from.readSerializable() as java.time.LocalDateTime,
                co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestTimeMode.valueOf(
                    from.readString()!!
                )
            )
        }
        12 -> {
            // This is a tagged layout. The value from readObjectHeader is used as the absolute
            // data position where this object ends, and the loop reads field headers until the
            // position reaches it.
            run {

                // Defaults stand for absent fields. For example, if only field 2 arrives, with
                // value 3, the response is built from false and 3.
                var modules: Boolean = false

                var availabilityStatus: Int = 0
                val end = ParcelReader.readObjectHeader(from)
                while (from.dataPosition() < end) {
                    // Each field starts with one int header, and the whole header, not only the
                    // id, is passed to the helper that reads that field.
                    val header = from.readInt()
                    // The field id is the low 16 bits of the header.
                    when (header and 65535) {

                        1 -> {
                            // If an id appears twice, the later read overwrites the earlier value,
                            // so the last occurrence wins.
                            modules = ParcelReader.readBoolean(from, header)
                        }

                        2 -> {
                            availabilityStatus = ParcelReader.readInt(from, header)
                        }

                        else -> {
                            // Every branch must move the position forward or the loop never ends.
                            // An unknown id is passed to skipField so that reading can go on to
                            // the next header.
                            ParcelReader.skipField(from, header)
                        }

                    }
                }
                // Called after the loop with the same end position the header gave.
                ParcelReader.assertFullyRead(from, end)

                // Arguments are passed in the order of the locals, not in the order the fields
                // arrived.
                ModuleAvailabilityResponse(modules, availabilityStatus)
            }
        }
        13 -> {
            run {

                // Stays null when field 1 is absent, so the response can hold no intent.
                var pendingIntent: PendingIntent? = null
                val end = ParcelReader.readObjectHeader(from)
                while (from.dataPosition() < end) {
                    val header = from.readInt()
                    when (header and 65535) {

                        1 -> {
                            // The nested PendingIntent is decoded through PendingIntent.CREATOR by
                            // the reader helper, and the nullable cast accepts a missing value.
                            pendingIntent = ParcelReader.readParcelable(from, header, PendingIntent.CREATOR) as PendingIntent?
                        }

                        else -> {
                            ParcelReader.skipField(from, header)
                        }

                    }
                }
                ParcelReader.assertFullyRead(from, end)

                ModuleInstallIntentResponse(pendingIntent)
            }
        }
        14 -> {
            run {

                // 0 and false apply to any field the parcel omits.
                var taskId: Int = 0

                var allowsCancel: Boolean = false
                val end = ParcelReader.readObjectHeader(from)
                while (from.dataPosition() < end) {
                    // Only ids 1 and 2 are read. Any other id, in any position among the fields,
                    // goes to skipField.
                    val header: Int = from.readInt()
                    when (header and 65535) {

                        1 -> {
                            taskId = ParcelReader.readInt(from, header)
                        }

                        2 -> {
                            allowsCancel = ParcelReader.readBoolean(from, header)
                        }

                        else -> {
                            ParcelReader.skipField(from, header)
                        }

                    }
                }
                ParcelReader.assertFullyRead(from, end)

                ModuleInstallResponse(taskId, allowsCancel)
            }
        }
        15 -> {
            // Four nullable strings, in constructor order.
            co.zenbevo.android.lib.payment.stripe.model.StripeSession(
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString()
            )
        }
        16 -> {
            // Twelve nullable strings, read strictly in constructor order. The parcel holds no
            // field names, so a writer that reordered its fields would swap values here without
            // any error.
            co.zenbevo.android.lib.alsalin.models.AlsalinBarcodePayload(
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString()
            )
        }
        17 -> {
            // A string, then an int with no null marker.
            co.zenbevo.android.lib.alsalin.models.AlsalinSession(
                from.readString(),
                from.readInt()
            )
        }
        18 -> {
            // A list with a count and no null flag, each session model read inline.
            co.zenbevo.android.lib.alsalin.models.AlsalinSessionListModel(
                arrayListOf<co.zenbevo.android.lib.alsalin.models.AlsalinSessionModel>().apply {
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.alsalin.models.AlsalinSessionModel.CREATOR.createFromParcel(
                                from
                            )
                        )
                    }
                }
            )
        }
        19 -> {
            // The session is read inline with no flag, so it is never null here. The two times
            // after it are nullable serializables.
            co.zenbevo.android.lib.alsalin.models.AlsalinSessionModel(
                co.zenbevo.android.lib.alsalin.models.AlsalinSession.CREATOR.createFromParcel(
                    from
                ),
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readSerializable() as java.time.ZonedDateTime?
            )
        }
        20 -> {
            // One readSerializable per counted element, then a single nullable time outside the
            // list.
            travel.ticketless.app.activities.reserve.trips.TripDateRange(
                arrayListOf<java.io.Serializable?>().apply {
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            from.readSerializable()
                        )
                    }
                } as ArrayList<java.time.ZonedDateTime>,
                from.readSerializable() as java.time.ZonedDateTime?
            )
        }
        21 -> {
            // One nullable string.
            co.zenbevo.android.lib.barcode_scanner.hextag.HexTag(
                from.readString()
            )
        }
        22 -> {
            // Two nullable serialized times.
            co.zenbevo.android.lib.tickets_api.model.ActivationInfoModel(
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readSerializable() as java.time.ZonedDateTime?
            )
        }
        23 -> {
            // Two strings, then a nullable serialized time.
            co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct(
                from.readString(),
                from.readString(),
                from.readSerializable() as java.time.ZonedDateTime?
            )
        }
        24 -> {
            // The product list is optional. Flag 0 gives null; otherwise a count follows, then
            // each ItsoProduct read inline by its CREATOR.
            co.zenbevo.android.lib.tickets_api.model.payloads.SmartcardTicketPayload(
                from.readString(),
                from.readString(),
                if (from.readInt() == 0) null else arrayListOf<co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct>().apply {
                    val size = from.readInt()
                    repeat(times = size) { _ ->
                        add(
                            co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct.CREATOR.createFromParcel(
                                from
                            )
                        )
                    }
                }
            )
        }
        25 -> {
            // Two doubles, a nullable time, then three doubles. Doubles have no null marker, so
            // those five values are always present.
            co.zenbevo.android.lib.location.GPSLocationModel(
                from.readDouble(),
                from.readDouble(),
                from.readSerializable() as java.time.ZonedDateTime?,
                from.readDouble(),
                from.readDouble(),
                from.readDouble()
            )
        }
        26 -> {
            // Two doubles, read in argument order.
            co.zenbevo.android.lib.location.LocationModel(
                from.readDouble(),
                from.readDouble()
            )
        }
        27 -> {
            // In the parcel the list comes before the string, but the constructor takes the string
            // first. Reading into locals keeps the wire order apart from the argument order;
            // moving these reads into the call would swap them.
            val ticketRefs = from.createStringArrayList()
            val destinationNumber = from.readString()
            co.zenbevo.android.lib.tickets_api.model.request.TicketGiftRequest(
                destinationNumber,
                ticketRefs
            )
        }
        28 -> {
            run {

                // Every field starts null or false and keeps that value if its id never appears.
                var name: String? = null

                var address1: String? = null

                var address2: String? = null

                var address3: String? = null

                var address4: String? = null

                var address5: String? = null

                var locality: String? = null

                var administrativeArea: String? = null

                var postalCode: String? = null

                var countryCode: String? = null

                var sortingCode: String? = null

                var phoneNumber: String? = null

                var isPostBox: Boolean = false

                var dependentLocality: String? = null

                var emailAddress: String? = null
                // The same header-and-end loop as kinds 12 to 14, with fifteen recognised ids.
                val end = ParcelReader.readObjectHeader(from)
                while (from.dataPosition() < end) {
                    val header: Int = from.readInt()
                    when (header and 65535) {

                        // The ids do not follow the order of the locals. Id 3 fills
                        // dependentLocality, ids 4 to 8 fill the five address lines, and id 1 has
                        // no branch, so it goes to skipField.
                        2 -> {
                            name = ParcelReader.readString(from, header)
                        }

                        3 -> {
                            dependentLocality = ParcelReader.readString(from, header)
                        }

                        4 -> {
                            address1 = ParcelReader.readString(from, header)
                        }

                        5 -> {
                            address2 = ParcelReader.readString(from, header)
                        }

                        6 -> {
                            address3 = ParcelReader.readString(from, header)
                        }

                        7 -> {
                            address4 = ParcelReader.readString(from, header)
                        }

                        8 -> {
                            address5 = ParcelReader.readString(from, header)
                        }

                        9 -> {
                            locality = ParcelReader.readString(from, header)
                        }

                        10 -> {
                            administrativeArea = ParcelReader.readString(from, header)
                        }

                        11 -> {
                            postalCode = ParcelReader.readString(from, header)
                        }

                        12 -> {
                            sortingCode = ParcelReader.readString(from, header)
                        }

                        13 -> {
                            countryCode = ParcelReader.readString(from, header)
                        }

                        14 -> {
                            // The only boolean field here. It keeps false when id 14 is missing.
                            isPostBox = ParcelReader.readBoolean(from, header)
                        }

                        15 -> {
                            phoneNumber = ParcelReader.readString(from, header)
                        }

                        16 -> {
                            emailAddress = ParcelReader.readString(from, header)
                        }

                        else -> {
                            // Ids 1 and anything above 16 end up here.
                            ParcelReader.skipField(from, header)
                        }

                    }
                }
                ParcelReader.assertFullyRead(from, end)

                // The object is built with no arguments, and each decoded local is then assigned
                // to one of its fields inside apply, so it is returned with every value the loop
                // found.
                UserAddress().apply {
                    t = name
                    X = dependentLocality
                    Y = address1
                    Z = address2
                    o0 = address3
                    p0 = address4
                    q0 = address5
                    r0 = locality
                    s0 = administrativeArea
                    t0 = postalCode
                    u0 = sortingCode
                    v0 = countryCode
                    w0 = isPostBox
                    x0 = phoneNumber
                    y0 = emailAddress
                }
            }
        }
        else -> {
            // Every kind outside 0 to 28, negative values included, lands here. The three values
            // are read into locals in the order onOpen, onSuccess, onFailure, then passed in a
            // different order. The casts accept null, but a serialized object of another type
            // makes its cast throw ClassCastException.
            val onOpen = from.readSerializable() as ComposeNodeFactory?
            val onSuccess = from.readSerializable() as ((String) -> Unit)?
            val onFailure = from.readSerializable() as ((Throwable) -> Unit)?
            com.stripe.hcaptcha.HCaptchaStateListener(
                onSuccess,
                onFailure,
                onOpen
            )
        }
    } as T

    /**
     * Must follow the same kind mapping as createFromParcel. The array's runtime element type
     * comes from the chosen branch; for example, kind 7 with size 3 gives a JourneyModel array of
     * three nulls. The cast to Array<out T?> is unchecked, like the one above.
     */
    override fun newArray(size: Int): Array<out T?> = when (kind) {
        // A negative size makes arrayOfNulls throw NegativeArraySizeException, whatever the kind.
        0 -> { arrayOfNulls<androidx.versionedparcelable.ParcelImpl>(size = size) }
        1 -> { arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyAttributionModel>(size = size) }
        2 -> { arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyCallingPointModel>(size = size) }
        3 -> {
            arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel>(
                size = size
            )
        }
        4 -> {
            arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionRouteModel>(
                size = size
            )
        }
        5 -> { arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel>(size = size) }
        6 -> { arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel>(size = size) }
        7 -> { arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel>(size = size) }
        8 -> {
            arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel>(
                size = size
            )
        }
        9 -> {
            arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest>(
                size = size
            )
        }
        10 -> {
            arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode>(
                size = size
            )
        }
        11 -> {
            arrayOfNulls<co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestTime>(
                size = size
            )
        }
        // Kinds 12 to 14 give arrays of the module-install response types read by the tagged
        // branches above.
        12 -> { arrayOfNulls<ModuleAvailabilityResponse>(size = size) }
        13 -> { arrayOfNulls<ModuleInstallIntentResponse>(size = size) }
        14 -> { arrayOfNulls<ModuleInstallResponse>(size = size) }
        15 -> { arrayOfNulls<co.zenbevo.android.lib.payment.stripe.model.StripeSession>(size = size) }
        16 -> {
            arrayOfNulls<co.zenbevo.android.lib.alsalin.models.AlsalinBarcodePayload>(
                size = size
            )
        }
        17 -> { arrayOfNulls<co.zenbevo.android.lib.alsalin.models.AlsalinSession>(size = size) }
        18 -> {
            arrayOfNulls<co.zenbevo.android.lib.alsalin.models.AlsalinSessionListModel>(
                size = size
            )
        }
        19 -> { arrayOfNulls<co.zenbevo.android.lib.alsalin.models.AlsalinSessionModel>(size = size) }
        20 -> {
            arrayOfNulls<travel.ticketless.app.activities.reserve.trips.TripDateRange>(size = size)
        }
        21 -> { arrayOfNulls<co.zenbevo.android.lib.barcode_scanner.hextag.HexTag>(size = size) }
        22 -> { arrayOfNulls<co.zenbevo.android.lib.tickets_api.model.ActivationInfoModel>(size = size) }
        23 -> { arrayOfNulls<co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct>(size = size) }
        24 -> {
            arrayOfNulls<co.zenbevo.android.lib.tickets_api.model.payloads.SmartcardTicketPayload>(
                size = size
            )
        }
        25 -> { arrayOfNulls<co.zenbevo.android.lib.location.GPSLocationModel>(size = size) }
        26 -> { arrayOfNulls<co.zenbevo.android.lib.location.LocationModel>(size = size) }
        27 -> {
            arrayOfNulls<co.zenbevo.android.lib.tickets_api.model.request.TicketGiftRequest>(
                size = size
            )
        }
        // Kind 28 matches the UserAddress branch. Any other unlisted kind falls, as in
        // createFromParcel, to the listener array on the next branch.
        28 -> { arrayOfNulls<UserAddress>(size = size) }
        else -> { arrayOfNulls<com.stripe.hcaptcha.HCaptchaStateListener>(size = size) }
    } as Array<out T?>
}
