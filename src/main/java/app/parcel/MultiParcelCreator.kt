/*
 * Rebuilds one of many object types from a Parcel: the constructor's kind picks which type
 * createFromParcel decodes and which element type newArray allocates. Kind 0, kinds 26 to 28 and
 * the fallback branch read a tagged layout, where ParcelReader gives an end position, fields are
 * read by tag in any order until that end, and unknown tags are skipped. Every other kind reads
 * values by position, so each read must follow the writer's order exactly, and nested models are
 * decoded by calling their CREATOR on the same parcel. Both methods key on the same kind numbers,
 * and any kind not listed falls through to zze.
 */
package app.parcel

import android.app.PendingIntent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.util2.ParcelReader
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.SupplementaryAction
import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel
import co.zenbevo.android.lib.models_common.capabilities.config.MultiplePurchaseConfiguration
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.duration.DurationUnit
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownModel
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.purchase_api.model.BasketItemModel
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.CheckoutResponseModel
import co.zenbevo.android.lib.purchase_api.model.CheckoutStatus
import co.zenbevo.android.lib.purchase_api.model.PaymentSessionModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.purchase_api.model.request.CouponRequestModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketRequestItemModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketRequestModel
import co.zenbevo.android.lib.purchase_api.model.request.PaymentSessionRequestModel
import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTravelTokenRegistrationRequest
import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTravelTokenRegistrationResponse
import co.zenbevo.android.lib.utqr.models.UtQrSession
import co.zenbevo.android.lib.utqr.models.UtQrSessionListModel
import co.zenbevo.android.lib.utqr.models.UtQrSessionModel
import co.zenbevo.android.lib.utqr.models.UtQrTicketPayload
import co.zenbevo.android.lib.visual_validation.model.ValidationRequestModel
import co.zenbevo.android.lib.visual_validation.model.ValidationSuccessModel
import com.google.android.gms.common.Feature
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.internal.appindex.zzk
import com.google.android.gms.internal.location.zze
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.location.zzeg
import com.google.android.gms.internal.location.zzei
import com.google.android.gms.location.LocationRequest
import java.time.ZonedDateTime

/** One creator for several parcelable types; [kind] selects the type. */
class MultiParcelCreator(val kind:Int):Parcelable.Creator<Any> {
    /**
     * Reading starts at the parcel's current data position and leaves it just past this object,
     * which the nested CREATOR calls rely on: kind 3 reads the UtQrSession first and then finds
     * the two dates right after it.
     */
    override fun createFromParcel(parcel: Parcel): Any  {
        return when(kind) {
            0 -> {
                var packageName: String? = null
                var callingPackage: String? = null
                var featureName: String? = null
                var attributionTag: String? = null
                var content: String? = null
                var extras: Bundle? = null
                // The returned end is where this object's fields stop, and the loop below reads
                // tagged fields until dataPosition reaches it.
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val epid = parcel.readInt()
                    // toChar keeps only the low 16 bits of the header int, so the tag is matched
                    // on those bits, while the whole header is passed on to each reader. Tag 5 and
                    // any unknown tag go to skipField, and tags that never appear leave their
                    // value null.
                    when (epid.toChar()) {
                        1.toChar() -> packageName = ParcelReader.readString(parcel, epid)
                        2.toChar() -> callingPackage = ParcelReader.readString(parcel, epid)
                        3.toChar() -> featureName = ParcelReader.readString(parcel, epid)
                        4.toChar() -> attributionTag = ParcelReader.readString(parcel, epid)
                        6.toChar() -> content = ParcelReader.readString(parcel, epid)
                        7.toChar() -> extras = ParcelReader.readBundle(parcel, epid)
                        else -> ParcelReader.skipField(parcel, epid)
                    }
                }
                // Runs only once the loop has reached end, with the same end value, so it checks
                // the final position of this object.
                ParcelReader.assertFullyRead(parcel, end)
                zzk(packageName, callingPackage, featureName, attributionTag, content, extras)
            }

            1 -> {
                // Two positional reads, a nullable string and then an int, so swapping them would
                // misread the data.
                UtQrSession(
                    parcel.readString(),
                    parcel.readInt()
                )
            }
            2 -> {
                // A size int comes first, then that many elements, and a size of zero gives an
                // empty list. A negative size makes the ArrayList constructor throw
                // IllegalArgumentException before anything else is read.
                val size = parcel.readInt()
                val result = ArrayList<UtQrSessionModel>(size)
                var index = 0
                // also increments index only after the element is decoded, so the loop stops after
                // exactly size calls to the element CREATOR.
                while (index != size) result.add(UtQrSessionModel.CREATOR.createFromParcel(parcel).also { index++ })
                UtQrSessionListModel(result)
            }
            // The session is read in place with its CREATOR, with no class name before it, and
            // then two serialized dates follow. Each cast throws if the value read is null or is
            // not a ZonedDateTime.
            3 -> UtQrSessionModel(
                UtQrSession.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime)
            4 -> {
                // The int is written before the strings
                val number = parcel.readInt()
                // Seven strings fill the first seven arguments, the int read above goes in as the
                // eighth, and a ninth string is read last.
                UtQrTicketPayload(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    number,
                    parcel.readString()
                )
            }
            // Both parts are read in place through their creators, the response first and then the
            // char sequence, so the writer must use the same order without class-name prefixes.
            5 -> DialogAction(
                DialogResponse.CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
            // The enum is stored by name. A null string throws at the !!, and a name that is not a
            // constant makes valueOf throw IllegalArgumentException.
            6 -> DialogResponse.valueOf(parcel.readString()!!)
            // Order is response, int, then two char sequences, and the two sequences share one
            // creator, so only their position tells them apart.
            7 -> SupplementaryAction(
                DialogResponse.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
            // The first string must be present, or !! throws, while the second may be null.
            8 -> CapabilityModel(
                parcel.readString()!!,
                parcel.readString()
            )
            9 -> MultiplePurchaseConfiguration(parcel.readInt())
            10 -> ValidationRequestModel(
                parcel.readString()!!,
                parcel.readSerializable() as ZonedDateTime
            )
            11 -> ValidationSuccessModel(parcel.readString()!!)
            12 -> {
                CustomLinkModel(
                    CustomLinkType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()
                )
            }
            // readParcelable reads a class name before the variant and looks it up through
            // BasketItemModel's class loader, and a null variant fails at !!. The trailing int is
            // read last.
            13 -> BasketItemModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<ProductVariant>(BasketItemModel::class.java.classLoader)!!,
                parcel.readInt()
            )
            // Six positional parts: a required string, a price breakdown read with a class-name
            // prefix, the item list, a flag stored as an int where any nonzero value means true, a
            // nullable string, and a list of parcelables.
            14 -> BasketModel(
                parcel.readString()!!,
                parcel.readParcelable<PriceBreakdownModel>(BasketModel::class.java.classLoader)!!,
                run {
                    val size = parcel.readInt()
                    val result = ArrayList<BasketItemModel>(size)
                    var index = 0
                    // Items are read in place through BasketItemModel.CREATOR, unlike the
                    // breakdown above, which carries its class name.
                    while (index != size) result.add(BasketItemModel.CREATOR.createFromParcel(parcel).also { index++ })
                    result
                },
                parcel.readInt() != 0,
                parcel.readString(),
                run {
                    val size = parcel.readInt()
                    val result = ArrayList<Parcelable?>(size)
                    var index = 0
                    // Each element goes through readParcelable, so the list may hold nulls and
                    // objects of different Parcelable classes.
                    while (index != size) result.add(parcel.readParcelable<Parcelable>(BasketModel::class.java.classLoader).also { index++ })
                    result
                }
            )
            // The status is read as an enum name, then a long follows, and an unknown name makes
            // valueOf throw.
            15 -> {
                CheckoutResponseModel(
                    CheckoutStatus.valueOf(parcel.readString()!!),
                    parcel.readLong()
                )
            }
            // A single required string, and a null string throws at !!.
            16 -> PaymentSessionModel(parcel.readString()!!)
            // The int count is read before the unit name, the reverse of the constructor's reading
            // order in some other kinds, so it must match how it was written.
            17 -> {
                DurationModel(
                    parcel.readInt(),
                    DurationUnit.valueOf(parcel.readString()!!)
                )
            }
            18 -> {
                // Eight strings in a row, where only the third and fifth may be null and every
                // other one is checked with !!.
                CheckoutRequestAddressModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            // After eight leading values, namely four required strings, a nullable string, a date
            // and two required strings, come an optional map and then an optional address, each
            // behind its own int flag.
            19 -> CheckoutRequestModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readString()!!,
                parcel.readString()!!,
                // A zero flag means the map is absent
                if (parcel.readInt() == 0) null else  parcel.readInt().let { size ->
                    LinkedHashMap<String,String>(size).apply {
                        // Example: flag 1 and size 2 read four strings as key, value, key, value.
                        // LinkedHashMap keeps that order, and a repeated key overwrites the
                        // earlier value, leaving a smaller map.
                        repeat(size) { put(parcel.readString()!!,parcel.readString()!!) }
                    }
                },
                if (parcel.readInt() != 0 ) CheckoutRequestAddressModel.CREATOR.createFromParcel(parcel) else null
            )
            20 -> CouponRequestModel(parcel.readString()!!)
            // Same map layout as kind 19 but without an address at the end. The product type is
            // read by enum name after the two required strings.
            21 -> CreateBasketRequestItemModel(
                parcel.readString()!!,
                parcel.readString()!!,
                CreateBasketProductType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else  parcel.readInt().let { size ->
                    LinkedHashMap<String,String>(size).apply {
                        // Reads key and value pairs exactly as in kind 19, and a null key or value
                        // throws at !!.
                        repeat(size) { put(parcel.readString()!!,parcel.readString()!!) }
                    }
                }
            )
            // A size-prefixed list of items, each decoded in place by
            // CreateBasketRequestItemModel.CREATOR, so a negative size throws at the ArrayList
            // constructor.
            22 -> {
                val size = parcel.readInt()
                val result = ArrayList<CreateBasketRequestItemModel>(size)
                var index = 0
                while (index != size) result.add(CreateBasketRequestItemModel.CREATOR.createFromParcel(parcel).also { index++ })
                CreateBasketRequestModel(result)
            }
            // Four required strings in a fixed order, and a null at any position throws.
            23 -> PaymentSessionRequestModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            // Two required strings, read in constructor order.
            24 -> {
                ContactlessTravelTokenRegistrationRequest(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            // One required string.
            25 -> ContactlessTravelTokenRegistrationResponse(parcel.readString()!!)

            26 -> {
                // Stays 0 if tag 1 is absent, because only tags present in the data overwrite
                // these defaults.
                var number = 0
                var binder: IBinder? = null
                var secondBinder: IBinder? = null
                var pendingIntent: PendingIntent? = null
                var text: String? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Tags 1, 2, 3, 4 and 6 are read, tag 5 and any unknown tag are skipped, and
                    // the pending intent is built through PendingIntent.CREATOR and may be null.
                    when (header.toChar()) {
                        '\u0001' -> number = ParcelReader.readInt(parcel, header)
                        '\u0002' -> binder = ParcelReader.readBinder(parcel, header)
                        '\u0003' -> secondBinder = ParcelReader.readBinder(parcel, header)
                        '\u0004' -> pendingIntent = ParcelReader.readParcelable(
                            parcel,
                            header,
                            PendingIntent.CREATOR
                        ) as PendingIntent?
                        '\u0006' -> text = ParcelReader.readString(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                // Called after the loop with the same end that readObjectHeader returned.
                ParcelReader.assertFullyRead(parcel, end)
                zzee(number, binder, secondBinder, pendingIntent, text)
            }
            // Reads a tagged object whose fields may come in any order, and any tag it does not
            // list is skipped.
            27 -> {
                var clients: ArrayList<ClientIdentity>? = null
                // Keeps Long.MAX_VALUE when tag 14 does not appear in the data.
                var limit = Long.MAX_VALUE

                var request: LocationRequest? = null
                var firstFlag = false
                var secondFlag = false
                var thirdFlag = false
                var fourthFlag = false
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> request = ParcelReader.readParcelable(parcel, header, LocationRequest.CREATOR) as LocationRequest?
                        '\u0005' -> clients = ParcelReader.readTypedArrayList(parcel, header, ClientIdentity.CREATOR)
                        '\b' -> firstFlag = ParcelReader.readBoolean(parcel, header)
                        '\t' -> secondFlag = ParcelReader.readBoolean(parcel, header)
                        '\u000b' -> thirdFlag = ParcelReader.readBoolean(parcel, header)
                        '\u000c' -> fourthFlag = ParcelReader.readBoolean(parcel, header)
                        // Field 13 is read but not used
                        '\r' -> ParcelReader.readString(parcel, header)
                        '\u000e' -> limit = ParcelReader.readLong(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // The arguments are the request, the clients, the four flags in tag order 8, 9, 11
                // and 12, and the limit from tag 14, and tag 13's string is not among them.
                zzeg(
                    request,
                    clients,
                    firstFlag,
                    secondFlag,
                    thirdFlag,
                    fourthFlag,
                    limit
                )
            }

            28 -> {
                // Defaults to 1, unlike the 0 default in kind 26 and the fallback branch, so a
                // missing tag 1 gives 1 here.
                var number = 1
                var request: zzeg? = null
                var firstBinder: IBinder? = null
                var secondBinder: IBinder? = null
                var pendingIntent: PendingIntent? = null
                var thirdBinder: IBinder? = null
                var text: String? = null
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Tag 8 ('\b') holds the text and tag 7 is skipped. The nested request is read
                    // through zzeg.CREATOR and may be null.
                    when (header.toChar()) {
                        '\u0001' -> number = ParcelReader.readInt(parcel, header)
                        '\u0002' -> request = ParcelReader.readParcelable(
                            parcel,
                            header,
                            zzeg.CREATOR
                        ) as zzeg?
                        '\u0003' -> firstBinder = ParcelReader.readBinder(parcel, header)
                        '\u0004' -> pendingIntent = ParcelReader.readParcelable(
                            parcel,
                            header,
                            PendingIntent.CREATOR
                        ) as PendingIntent?
                        '\u0005' -> secondBinder = ParcelReader.readBinder(parcel, header)
                        '\u0006' -> thirdBinder = ParcelReader.readBinder(parcel, header)
                        '\b' -> text = ParcelReader.readString(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // The argument order differs from the tag order: the binder from tag 5 goes in
                // before the pending intent from tag 4.
                zzei(
                    number,
                    request,
                    firstBinder,
                    secondBinder,
                    pendingIntent,
                    thirdBinder,
                    text
                )
            }

            else -> {
                // Handles every kind outside 0 to 28, negative values included, so a mistyped kind
                // decodes as this layout instead of failing.
                var firstText: String? = null
                var secondText: String? = null
                var thirdText: String? = null
                var features: ArrayList<Feature>? = null
                var inner: zze? = null
                var number = 0
                val end = ParcelReader.readObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Tags 1, 3, 4, 6, 7 and 8 are read, and tags 2 and 5 are skipped like any
                    // unknown tag.
                    when (header.toChar()) {
                        '\u0001' -> number = ParcelReader.readInt(parcel, header)
                        '\u0003' -> firstText = ParcelReader.readString(parcel, header)
                        '\u0004' -> secondText = ParcelReader.readString(parcel, header)
                        '\u0006' -> thirdText = ParcelReader.readString(parcel, header)
                        '\u0007' -> inner = ParcelReader.readParcelable(
                            parcel,
                            header,
                            zze.CREATOR
                        ) as zze?
                        '\b' -> features = ParcelReader.readTypedArrayList(parcel, header, Feature.CREATOR)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.assertFullyRead(parcel, end)
                // The features list from tag 8 is passed before the inner object from tag 7, and
                // the number from tag 1 comes first.
                zze(
                    number,
                    firstText,
                    secondText,
                    thirdText,
                    features,
                    inner
                )
            }
        }

    }

    /**
     * Each branch builds a typed array that is then cast to Array<Any?>. JVM arrays are covariant,
     * so the cast succeeds at runtime and the array keeps its real element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The mapping must match createFromParcel kind for kind, or callers get arrays of the
        // wrong element type. Any kind not listed gets a zze array, just as it gets a zze object.
        return when(kind) {
            0 -> arrayOfNulls<zzk?>(size)
            1 -> arrayOfNulls<UtQrSession>(size)
            2 -> arrayOfNulls<UtQrSessionListModel>(size)
            3 -> arrayOfNulls<UtQrSessionModel>(size)
            4 -> arrayOfNulls<UtQrTicketPayload>(size)
            5 -> arrayOfNulls<DialogAction>(size)
            6 -> arrayOfNulls<DialogResponse>(size)
            7 -> arrayOfNulls<SupplementaryAction>(size)
            8 -> arrayOfNulls<CapabilityModel>(size)
            9 -> arrayOfNulls<MultiplePurchaseConfiguration>(size)
            10 -> arrayOfNulls<ValidationRequestModel?>(size)
            11 ->  arrayOfNulls<ValidationSuccessModel>(size)
            12 ->  arrayOfNulls<CustomLinkModel>(size)
            13 -> arrayOfNulls<BasketItemModel>(size)
            14 -> arrayOfNulls<BasketModel>(size)
            15 -> arrayOfNulls<CheckoutResponseModel>(size)
            16 -> arrayOfNulls<PaymentSessionModel?>(size)
            17 -> arrayOfNulls<DurationModel?>(size)
            18 -> arrayOfNulls<CheckoutRequestAddressModel>(size)
            19 -> arrayOfNulls<CheckoutRequestModel>(size)
            20 -> arrayOfNulls<CouponRequestModel>(size)
            21 -> arrayOfNulls<CreateBasketRequestItemModel>(size)
            22 -> arrayOfNulls<CreateBasketRequestModel>(size)
            23 -> arrayOfNulls<PaymentSessionRequestModel>(size)
            24 -> arrayOfNulls<ContactlessTravelTokenRegistrationRequest>(size)
            25 -> arrayOfNulls<ContactlessTravelTokenRegistrationResponse>(size)
            26 -> arrayOfNulls<zzee?>(size)
            27 -> arrayOfNulls<zzeg>(size)
            28 -> arrayOfNulls<zzei?>(size)
            else -> arrayOfNulls<zze>(size)
        } as Array<Any?>

    }

}
