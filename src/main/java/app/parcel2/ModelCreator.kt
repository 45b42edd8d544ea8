/*
 * Turns the contents of a Parcel back into app model objects and Play services or Firebase
 * objects, with the creator's fixed type number picking the class: 0 through 28 each name one
 * class, and every other value, negative ones included, falls to MaskedWallet. newArray and
 * createFromParcel use the same numbering, so a creator's arrays and its objects agree in element
 * class. Branches 1 to 7 and 9 to 13 read values in a fixed order, with int presence flags before
 * optional values. The remaining branches read tagged fields in a loop bounded by an end position
 * from ParcelReader. The parcel's read position is the only state the branches share, and several
 * branches call other classes' CREATORs partway through a read, so every read must consume exactly
 * what was written, in the same order.
 */
package app.parcel2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.AgencyListModel
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.BrandingModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.agencies_api.PresenceModel
import co.zenbevo.android.lib.agencies_api.PresenceNature
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.iap.model.IAPProduct
import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap.model.IAPPurchaseState
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.notifications.impl.models.NotificationChannelModel
import co.zenbevo.android.lib.notifications.impl.models.NotificationDestination
import co.zenbevo.android.lib.notifications.impl.models.NotificationGroupModel
import co.zenbevo.android.lib.notifications.impl.models.NotificationImportance
import co.zenbevo.android.lib.notifications.impl.models.NotificationLargeIcon
import co.zenbevo.android.lib.notifications.impl.models.NotificationModel
import co.zenbevo.android.lib.notifications.impl.models.NotificationPayload
import co.zenbevo.android.lib.ui.datepicker.validator.DatePickerValidator
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zav
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.signin.internal.zak
import com.google.android.gms.wallet.CardInfo
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.InstrumentInfo
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.LoyaltyWalletObject
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.OfferWalletObject
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodToken
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.ShippingAddressRequirements
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.wobs.LabelValueRow
import com.google.android.gms.wallet.wobs.LoyaltyPoints
import com.google.android.gms.wallet.wobs.TextModuleData
import com.google.android.gms.wallet.wobs.TimeInterval
import com.google.android.gms.wallet.wobs.UriData
import com.google.android.gms.wallet.wobs.WalletObjectMessage
import com.google.android.gms.wallet.zza
import com.google.android.gms.wallet.zzaj
import com.google.android.gms.wallet.zzau
import com.google.firebase.messaging.RemoteMessage
import java.time.ZonedDateTime
import app.util2.ParcelReader
import util.HashUtils

/** Parcelable creator shared by many model classes; [type] selects which class is created. */
class ModelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Allocates an array of the same class that createFromParcel builds for this type number, with
     * every slot null. The typed array is cast to Array<Any?>, which the JVM allows because arrays
     * are covariant; that cast is why the unchecked warning is suppressed. Storing an element of
     * another class into the result still fails at runtime with ArrayStoreException. For example,
     * type 3 with size 4 yields four null slots that accept only NotificationChannelModel. A size
     * of zero gives an empty array, and a negative size makes the allocation throw
     * NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<zak>(size)
            1 -> arrayOfNulls<IAPProduct>(size)
            2 -> arrayOfNulls<IAPPurchase>(size)
            3 -> arrayOfNulls<NotificationChannelModel>(size)
            4 -> arrayOfNulls<NotificationGroupModel>(size)
            5 -> arrayOfNulls<NotificationModel>(size)
            6 -> arrayOfNulls<NotificationPayload>(size)
            7 -> arrayOfNulls<DatePickerValidator>(size)
            8 -> arrayOfNulls<RemoteMessage>(size)
            9 -> arrayOfNulls<AgencyCustomLinkModel>(size)
            10 -> arrayOfNulls<AgencyListModel>(size)
            11 -> arrayOfNulls<AgencyModel>(size)
            12 -> arrayOfNulls<BrandingModel>(size)
            13 -> arrayOfNulls<PresenceModel>(size)
            14 -> arrayOfNulls<PaymentData>(size)
            15 -> arrayOfNulls<PaymentDataRequest>(size)
            16 -> arrayOfNulls<PaymentMethodToken>(size)
            17 -> arrayOfNulls<PaymentMethodTokenizationParameters>(size)
            18 -> arrayOfNulls<zzaj>(size)
            19 -> arrayOfNulls<ShippingAddressRequirements>(size)
            20 -> arrayOfNulls<TransactionInfo>(size)
            21 -> arrayOfNulls<zzau>(size)
            22 -> arrayOfNulls<zza>(size)
            23 -> arrayOfNulls<CardInfo>(size)
            24 -> arrayOfNulls<CardRequirements>(size)
            25 -> arrayOfNulls<FullWallet>(size)
            26 -> arrayOfNulls<InstrumentInfo>(size)
            27 -> arrayOfNulls<IsReadyToPayRequest>(size)
            28 -> arrayOfNulls<LoyaltyWalletObject>(size)
            else -> arrayOfNulls<MaskedWallet>(size)
        } as Array<Any?>
    }

    /**
     * Reads one object from the parcel's current position onward, so a caller reading a larger
     * structure can continue with whatever follows. Each creator instance always dispatches on the
     * same type, so it serves one class only. The tagged branches accept missing, reordered or
     * unknown tags: a missing tag keeps the branch's default, and a tag that appears twice keeps
     * the later value, because each case is a plain assignment. The positional branches accept
     * none of this, since they read strictly in sequence.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Safe-parcel fields carry their id in the low 16 bits of the field header.
        return when (type) {
            // Three tagged fields feed zak's constructor in tag order: tag 1 is an int, tag 2 a
            // ConnectionResult and tag 3 a zav, and any other tag is skipped. A missing tag leaves
            // 0 or null.
            0 -> {
                // The returned value is used as the end position of this object's fields, not as a
                // length. The loop below runs while dataPosition is below it, and the same value
                // goes to assertFullyRead after the loop.
                val headerSize = ParcelReader.readObjectHeader(parcel)
                var statusCode = 0
                var resolution: ConnectionResult? = null
                var parcelableCredentials: zav? = null
                // The loop ends only once the position reaches or passes the end, so each reader
                // called inside it, skipField included, has to move the position past its field. A
                // reader that left the position unchanged would make the loop repeat forever.
                while (parcel.dataPosition() < headerSize) {
                    val readInt = parcel.readInt()
                    // The full header int, not the masked id, is handed to each reader. For
                    // example, a header of 0x00080002 masks to 2 and goes to the ConnectionResult
                    // reader, whatever the upper half holds.
                    when (65535 and readInt) {
                        1 -> statusCode = ParcelReader.readInt(parcel, readInt)
                        2 -> resolution = ParcelReader.readParcelable<ConnectionResult?>(
                            parcel,
                            readInt,
                            ConnectionResult.CREATOR
                        )

                        3 -> parcelableCredentials =
                            ParcelReader.readParcelable<zav?>(parcel, readInt, zav.CREATOR)

                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                // Runs after the loop has stopped and before the constructor, and receives the
                // same end position; if it throws, no zak is built.
                ParcelReader.assertFullyRead(parcel, headerSize)
                return zak(statusCode, resolution, parcelableCredentials)
            }

            1 -> {
                // Four strings are read in the order they were written. Parcel.readString returns
                // null where a null string was written, so each property can arrive null.
                return IAPProduct(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            2 -> {
                // Parcel.readParcelable reads the class name written before the value, looks up
                // that class through IAPPurchase's class loader, and returns null if a null was
                // written. The middle argument is read between the two strings, so its bytes must
                // sit between them in the parcel.
                return IAPPurchase(
                    parcel.readString(),
                    parcel.readParcelable<IAPPurchaseState>(IAPPurchase::class.java.classLoader),
                    parcel.readString()
                )
            }

            3 -> {
                // Each optional argument is preceded by an int flag: 0 means absent and nothing
                // more is read for that argument, and any other value means the value follows.
                // Kotlin evaluates arguments left to right, so the reads happen in exactly the
                // order shown. The importance is stored as its enum constant name, and
                // NotificationImportance.valueOf throws IllegalArgumentException for a name it
                // does not know. The group, when present, is read in place by
                // NotificationGroupModel's CREATOR.
                return NotificationChannelModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else NotificationImportance.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else NotificationGroupModel.CREATOR.createFromParcel(parcel)
                )
            }

            4 -> {
                // Three positional strings; a string written as null comes back as null.
                return NotificationGroupModel(parcel.readString(), parcel.readString(), parcel.readString())
            }

            5 -> {
                // Four flagged optional values follow two plain strings. For the int, the flag and
                // the value are two separate ints: a flag of 1 followed by 7 yields the boxed 7,
                // while a flag of 0 yields null and consumes only one int. The channel, when
                // present, is read in place by NotificationChannelModel's CREATOR at the current
                // position.
                return NotificationModel(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()),
                    if (parcel.readInt() == 0) null else NotificationDestination.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else NotificationChannelModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else NotificationLargeIcon.valueOf(parcel.readString())
                )
            }

            6 -> {
                // This argument has no presence flag, so the wrapped notification is read
                // unconditionally and one must have been written at this point.
                return NotificationPayload(NotificationModel.CREATOR.createFromParcel(parcel))
            }

            7 -> {
                // Two Serializable values are read back in order. A value written as null comes
                // back as null, and a value of any other class makes the cast throw
                // ClassCastException.
                return DatePickerValidator(
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?
                )
            }

            // Only tag 2 is kept, read as a Bundle; every other tag is skipped. If tag 2 never
            // appears, RemoteMessage receives a null bundle.
            8 -> {
                val headerSize2 = ParcelReader.readObjectHeader(parcel)
                var bundle: Bundle? = null
                while (parcel.dataPosition() < headerSize2) {
                    val readInt = parcel.readInt()
                    when (65535 and readInt) {
                        2 -> bundle = ParcelReader.readBundle(parcel, readInt)
                        else -> ParcelReader.skipField(
                            parcel,
                            readInt
                        )
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize2)
                return RemoteMessage(bundle)
            }

            9 -> {
                // Reads three strings, a flagged enum name, another string, then a flagged list of
                // further AgencyCustomLinkModel items, each read through that class's CREATOR. For
                // the list, a flag of 0 gives null, while a non-zero flag followed by a count of 0
                // gives an empty list, so the two cases stay distinct.
                return AgencyCustomLinkModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PresenceKind.valueOf(parcel.readString()),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        val links = ArrayList<AgencyCustomLinkModel?>(size)
                        // The index is replaced by whatever readItem returns rather than
                        // incremented here, and the loop stops only when that value equals the
                        // count exactly. A count of 0 reads no items.
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readItem(AgencyCustomLinkModel.CREATOR, parcel, links, i, 1)
                        }
                        links
                    })
            }

            10 -> {
                // Reads two count-prefixed lists, neither preceded by a presence flag, so both
                // always come back as non-null lists: first AgencyModel items through that class's
                // CREATOR, then nested AgencyListModel items.
                var count = parcel.readInt()
                val agencies = java.util.ArrayList<AgencyModel?>(count)
                var i = 0
                while (i != count) {
                    // Follows the same loop rule as every list read here: the next index comes
                    // from readItem, and with a count of 0 the body never runs.
                    i = HashUtils.readItem(AgencyModel.CREATOR, parcel, agencies, i, 1)
                }
                count = parcel.readInt()
                val agencyLists = java.util.ArrayList<AgencyListModel?>(count)
                var i2 = 0
                while (i2 != count) {
                    // The nested lists use readItemOf with the class object instead of a CREATOR,
                    // so a list of AgencyListModel can hold further AgencyListModel values.
                    i2 = HashUtils.readItemOf(AgencyListModel::class.java, parcel, agencyLists, i2, 1)
                }
                return AgencyListModel(agencies, agencyLists)
            }

            11 -> {
                // Fields are read in constructor order: two strings, a required branding, a
                // flagged optional branding, a count-prefixed presence list, five strings and a
                // location. After those come a count-prefixed custom-link list, a flagged
                // custom-location list and a count-prefixed list of nested agencies.
                val readString = parcel.readString()
                val readString2 = parcel.readString()
                // The first branding has no flag, so a branding record must always sit here; the
                // second one is preceded by a flag.
                val brandingModel: BrandingModel = BrandingModel.CREATOR.createFromParcel(parcel)
                val optionalBrandingModel: BrandingModel? =
                    if (parcel.readInt() == 0) null else BrandingModel.CREATOR.createFromParcel(parcel)
                // count is reused for each count-prefixed list. Each new readInt replaces it
                // before the next list is sized, so an earlier value plays no further part.
                var count = parcel.readInt()
                val presences = java.util.ArrayList<PresenceModel?>(count)
                var i3 = 0
                while (i3 != count) {
                    i3 = HashUtils.readItem(PresenceModel.CREATOR, parcel, presences, i3, 1)
                }
                val readString3 = parcel.readString()
                val readString4 = parcel.readString()
                val readString5 = parcel.readString()
                val readString6 = parcel.readString()
                val readString7 = parcel.readString()
                // Read with Parcel.readParcelable through AgencyModel's class loader; a location
                // written as null comes back as null.
                val location = parcel.readParcelable<LocationModel>(AgencyModel::class.java.classLoader)
                count = parcel.readInt()
                val customLinks = java.util.ArrayList<AgencyCustomLinkModel?>(count)
                var i4 = 0
                while (i4 != count) {
                    i4 = HashUtils.readItem(AgencyCustomLinkModel.CREATOR, parcel, customLinks, i4, 1)
                }
                // The last two arguments are read from the parcel during the call itself. Kotlin's
                // left-to-right argument evaluation makes those reads come after the custom-link
                // list, so the parcel must hold them in that place.
                return AgencyModel(
                    readString,
                    readString2,
                    brandingModel,
                    optionalBrandingModel,
                    presences,
                    readString3,
                    readString4,
                    readString5,
                    readString6,
                    readString7,
                    location,
                    customLinks,
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        val customLocations = ArrayList<AgencyCustomLocationModel?>(size)
                        // A flag of 0 gives a null custom-location list; otherwise a count follows
                        // and that many items are read.
                        var i = 0
                        while (i != size) {
                            i = HashUtils.readItem(AgencyCustomLocationModel.CREATOR, parcel, customLocations, i, 1)
                        }
                        customLocations
                    },
                    parcel.readInt().let { size ->
                        val agencies = java.util.ArrayList<AgencyModel?>(size)
                        // Unlike the custom-location list, the nested agency list has no flag, so
                        // it always comes back as a list, empty when the count is 0. Each nested
                        // AgencyModel is read through readItemOf with the class object.
                        var i5 = 0
                        while (i5 != size) {
                            i5 = HashUtils.readItemOf(AgencyModel::class.java, parcel, agencies, i5, 1)
                        }
                        agencies
                    })
            }

            12 -> {
                // Seven strings are read positionally, and each one is passed in the same position
                // to the constructor.
                return BrandingModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            13 -> {
                // Both enum names are read without a flag, so they must be present. Enum.valueOf
                // throws NullPointerException on a null name and IllegalArgumentException on an
                // unknown one.
                return PresenceModel(
                    PresenceKind.valueOf(parcel.readString()),
                    PresenceNature.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Eight tagged fields, tags 1 to 8, end up in the fields t, X, Y, Z, o0, p0, q0 and r0
            // in that order. Tags 2, 3 and 4 are read as nested objects through their CREATORs,
            // and tags 6 and 8 as Bundles. Every local starts null, so a missing tag leaves the
            // matching field null.
            14 -> {
                val objectHeader = ParcelReader.readObjectHeader(parcel)
                var googleTransactionId: String? = null
                var parcelableCard: CardInfo? = null
                var parcelableShippingAddress: UserAddress? = null
                var parcelablePaymentMethodToken: PaymentMethodToken? = null
                var unregisteredValue: String? = null
                var undefinedSections: Bundle? = null
                var unregisteredPaymentData: String? = null
                var mandatoryMetadata: Bundle? = null
                while (parcel.dataPosition() < objectHeader) {
                    val readInt = parcel.readInt()
                    when (65535 and readInt) {
                        1 -> googleTransactionId = ParcelReader.readString(parcel, readInt)
                        2 -> parcelableCard = ParcelReader.readParcelable<CardInfo?>(
                            parcel,
                            readInt,
                            CardInfo.CREATOR
                        )

                        3 -> parcelableShippingAddress = ParcelReader.readParcelable<UserAddress?>(
                            parcel,
                            readInt,
                            UserAddress.CREATOR
                        )

                        4 -> parcelablePaymentMethodToken =
                            ParcelReader.readParcelable<PaymentMethodToken?>(
                                parcel,
                                readInt,
                                PaymentMethodToken.CREATOR
                            )

                        5 -> unregisteredValue = ParcelReader.readString(parcel, readInt)
                        6 -> undefinedSections = ParcelReader.readBundle(parcel, readInt)
                        7 -> unregisteredPaymentData = ParcelReader.readString(parcel, readInt)
                        8 -> mandatoryMetadata = ParcelReader.readBundle(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, objectHeader)
                // The object is created with the no-argument constructor and filled afterwards by
                // direct field assignment. let returns its last expression, which is why the block
                // ends with it.
                return PaymentData().let {
                    it.t = googleTransactionId
                    it.X = parcelableCard
                    it.Y = parcelableShippingAddress
                    it.Z = parcelablePaymentMethodToken
                    it.o0 = unregisteredValue
                    it.p0 = undefinedSections
                    it.q0 = unregisteredPaymentData
                    it.r0 = mandatoryMetadata
                    it
                }
            }

            // Reads twelve tagged fields, tags 1 to 12. A boolean missing from the parcel stays
            // false, except for tag 9.
            15 -> {
                val headerSize3 = ParcelReader.readObjectHeader(parcel)
                var allowPrepaidCards = false
                var allowedScopes = false
                var requiredBillingAddressFields: CardRequirements? = null
                var allowCallbackOffers = false
                var requiredShippingAddressFields: ShippingAddressRequirements? = null
                var supportedContractPatterns: ArrayList<Int>? = null
                var currentItemDataOptions: PaymentMethodTokenizationParameters? = null
                var properties: TransactionInfo? = null
                // Starts as true, unlike the other booleans, so a parcel without tag 9 gives s0
                // the value true.
                var applicationRequestId = true
                var rawMerchantIds: String? = null
                var transactionProfileData: ByteArray? = null
                var objectWithCardRequirements: Bundle? = null
                while (parcel.dataPosition() < headerSize3) {
                    val readInt = parcel.readInt()
                    when (65535 and readInt) {
                        1 -> allowPrepaidCards = ParcelReader.readBoolean(parcel, readInt)
                        2 -> allowedScopes = ParcelReader.readBoolean(parcel, readInt)
                        3 -> requiredBillingAddressFields =
                            ParcelReader.readParcelable<CardRequirements?>(
                                parcel,
                                readInt,
                                CardRequirements.CREATOR
                            )

                        4 -> allowCallbackOffers = ParcelReader.readBoolean(parcel, readInt)
                        5 -> requiredShippingAddressFields =
                            ParcelReader.readParcelable<ShippingAddressRequirements?>(
                                parcel,
                                readInt,
                                ShippingAddressRequirements.CREATOR
                            )

                        6 -> supportedContractPatterns =
                            ParcelReader.readIntegerArrayList(parcel, readInt)

                        7 -> currentItemDataOptions =
                            ParcelReader.readParcelable<PaymentMethodTokenizationParameters?>(
                                parcel,
                                readInt,
                                PaymentMethodTokenizationParameters.CREATOR
                            )

                        8 -> properties = ParcelReader.readParcelable<TransactionInfo?>(
                            parcel,
                            readInt,
                            TransactionInfo.CREATOR
                        )

                        9 -> applicationRequestId = ParcelReader.readBoolean(parcel, readInt)
                        10 -> rawMerchantIds = ParcelReader.readString(parcel, readInt)
                        // Tags 11 and 12 are not stored in tag order: the Bundle from tag 11 goes
                        // to v0 and the byte array from tag 12 goes to u0, as the assignments
                        // below show.
                        11 -> objectWithCardRequirements = ParcelReader.readBundle(parcel, readInt)
                        12 -> transactionProfileData = ParcelReader.readByteArray(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize3)
                // The constructor argument 0 is passed as is. The fields are then set from the
                // locals, with tags 1 to 10 going to t through t0 in order.
                return PaymentDataRequest(0).let {
                    it.t = allowPrepaidCards
                    it.X = allowedScopes
                    it.Y = requiredBillingAddressFields
                    it.Z = allowCallbackOffers
                    it.o0 = requiredShippingAddressFields
                    it.p0 = supportedContractPatterns
                    it.q0 = currentItemDataOptions
                    it.r0 = properties
                    it.s0 = applicationRequestId
                    it.t0 = rawMerchantIds
                    it.u0 = transactionProfileData
                    it.v0 = objectWithCardRequirements
                    it
                }
            }

            // Only tags 2 and 3 are read; tag 1 and any other tag are skipped. A missing tag 2
            // leaves t at 0.
            16 -> {
                val headerSize5 = ParcelReader.readObjectHeader(parcel)
                var fcmVersion = 0
                var fcmToken: String? = null
                while (parcel.dataPosition() < headerSize5) {
                    val readInt = parcel.readInt()
                    when (65535 and readInt) {
                        2 -> fcmVersion = ParcelReader.readInt(parcel, readInt)
                        3 -> fcmToken = ParcelReader.readString(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize5)
                // Filled through t and X after the no-argument constructor, with tag 2's int in t
                // and tag 3's string in X.
                return PaymentMethodToken().let {
                    it.t = fcmVersion
                    it.X = fcmToken
                    it
                }
            }

            // Uses the same two tags as branch 16, but tag 3 is read as a Bundle and both values
            // go to the constructor instead of to fields. Writing the mask as readInt and 65535
            // gives the same id, since and is commutative.
            17 -> {
                val headerSize6 = ParcelReader.readObjectHeader(parcel)
                var fcmVersion = 0
                var fcmMessageId: Bundle? = null
                while (parcel.dataPosition() < headerSize6) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> fcmVersion = ParcelReader.readInt(parcel, readInt)
                        3 -> fcmMessageId = ParcelReader.readBundle(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize6)
                return PaymentMethodTokenizationParameters(fcmVersion, fcmMessageId)
            }

            // Tags 2 and 3 are strings and tags 4 and 5 are ints. Tag 1 is not kept.
            18 -> {
                val objectHeader2 = ParcelReader.readObjectHeader(parcel)
                var status = 0
                var messageId: String? = null
                var senderId: String? = null
                // This local shadows the creator's own type property within this branch only. The
                // dispatch above has already read the property, so the local only carries tag 5's
                // value.
                var type = 0
                while (parcel.dataPosition() < objectHeader2) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> messageId = ParcelReader.readString(parcel, readInt)
                        3 -> senderId = ParcelReader.readString(parcel, readInt)
                        4 -> status = ParcelReader.readInt(parcel, readInt)
                        5 -> type = ParcelReader.readInt(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, objectHeader2)
                // The constructor takes the values in an order that differs from the tags: tag 4,
                // tag 5, tag 2, then tag 3.
                return zzaj(status, type, messageId, senderId)
            }

            // A single tag, 1, holds a string list. Without it the field t stays null rather than
            // becoming an empty list.
            19 -> {
                val headerSize8 = ParcelReader.readObjectHeader(parcel)
                var allowedCountryCodes: ArrayList<String>? = null
                while (parcel.dataPosition() < headerSize8) {
                    val readInt = parcel.readInt()
                    when (65535 and readInt) {
                        1 -> allowedCountryCodes = ParcelReader.readStringArrayList(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize8)
                // also returns the object itself, so the lambda only needs the assignment.
                return ShippingAddressRequirements().also { it.t = allowedCountryCodes }
            }

            // Tags 1 to 3 go to t, X and Y. A missing tag 1 leaves t at 0, and missing tags 2 or 3
            // leave null.
            20 -> {
                val headerSize9 = ParcelReader.readObjectHeader(parcel)
                var merchantVariable = 0
                var currency: String? = null
                var totalPriceStatus: String? = null
                while (parcel.dataPosition() < headerSize9) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        1 -> merchantVariable = ParcelReader.readInt(parcel, readInt)
                        2 -> currency = ParcelReader.readString(parcel, readInt)
                        3 -> totalPriceStatus = ParcelReader.readString(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize9)
                return TransactionInfo().also {
                    it.t = merchantVariable
                    it.X = currency
                    it.Y = totalPriceStatus
                    it
                }
            }

            // Tag 2 fills t with a string and tag 3 fills X with a Bundle. Tag 1 is skipped like
            // any unknown tag.
            21 -> {
                val headerSize10 = ParcelReader.readObjectHeader(parcel)
                var cardholderAuthenticationAssertion: String? = null
                var parameters: Bundle? = null
                while (parcel.dataPosition() < headerSize10) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> cardholderAuthenticationAssertion = ParcelReader.readString(parcel, readInt)
                        3 -> parameters = ParcelReader.readBundle(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize10)
                return zzau().also {
                    it.t = cardholderAuthenticationAssertion
                    it.X = parameters
                    it
                }
            }

            // Tags 2 to 12 map in tag order to t, X, Y, Z, o0, p0, q0, r0, s0, t0 and u0. Tag 11
            // alone is a boolean, and every other tag is a string. The locals are declared in a
            // different order from the tags, so the assignments below, not the declarations, show
            // the mapping.
            22 -> {
                val headerSize11 = ParcelReader.readObjectHeader(parcel)
                var priceWithBdo: String? = null
                var totalPriceLabel: String? = null
                var checkoutOption: String? = null
                var billingAddressRequired: String? = null
                var billingAddressFormat: String? = null
                var phoneNumberRequired: String? = null
                var shippingAddressRequired: String? = null
                var displayItems: String? = null
                var merchantName: String? = null
                // A missing tag 11 leaves this boolean false.
                var shouldUpdatePhoneNumberInBillingAddress = false
                var supportedNetworks: String? = null
                while (parcel.dataPosition() < headerSize11) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> priceWithBdo = ParcelReader.readString(parcel, readInt)
                        3 -> supportedNetworks = ParcelReader.readString(parcel, readInt)
                        4 -> totalPriceLabel = ParcelReader.readString(parcel, readInt)
                        5 -> checkoutOption = ParcelReader.readString(parcel, readInt)
                        6 -> billingAddressRequired = ParcelReader.readString(parcel, readInt)
                        7 -> billingAddressFormat = ParcelReader.readString(parcel, readInt)
                        8 -> phoneNumberRequired = ParcelReader.readString(parcel, readInt)
                        9 -> shippingAddressRequired = ParcelReader.readString(parcel, readInt)
                        10 -> displayItems = ParcelReader.readString(parcel, readInt)
                        11 -> shouldUpdatePhoneNumberInBillingAddress = ParcelReader.readBoolean(parcel, readInt)
                        12 -> merchantName = ParcelReader.readString(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize11)
                return zza().also {
                    it.t = priceWithBdo
                    it.X = supportedNetworks
                    it.Y = totalPriceLabel
                    it.Z = checkoutOption
                    it.o0 = billingAddressRequired
                    it.p0 = billingAddressFormat
                    it.q0 = phoneNumberRequired
                    it.r0 = shippingAddressRequired
                    it.s0 = displayItems
                    it.t0 = shouldUpdatePhoneNumberInBillingAddress
                    it.u0 = merchantName
                    it
                }
            }

            // Tags 1 to 5 go to t, X, Y, Z and o0 in order. Tag 4 is an int that stays 0 when
            // absent, and tag 5 is a nested UserAddress read through its CREATOR.
            23 -> {
                val headerSize12 = ParcelReader.readObjectHeader(parcel)
                var binNumber: String? = null
                var billingAddress: UserAddress? = null
                var description: String? = null
                var cardType = 0
                var cardholderName: String? = null
                while (parcel.dataPosition() < headerSize12) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        1 -> binNumber = ParcelReader.readString(parcel, readInt)
                        2 -> cardholderName = ParcelReader.readString(parcel, readInt)
                        3 -> description = ParcelReader.readString(parcel, readInt)
                        4 -> cardType = ParcelReader.readInt(parcel, readInt)
                        5 -> billingAddress =
                            ParcelReader.readParcelable<UserAddress?>(parcel, readInt, UserAddress.CREATOR)

                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize12)
                return CardInfo().also {
                    it.t = binNumber
                    it.X = cardholderName
                    it.Y = description
                    it.Z = cardType
                    it.o0 = billingAddress
                    it
                }
            }

            // Tags 1 to 4 go to t, X, Y and Z in order: an int list, two booleans and an int.
            24 -> {
                val headerSize13 = ParcelReader.readObjectHeader(parcel)
                var allowPrepaidCards = false
                var allowedCardNetworks: ArrayList<Int>? = null
                var billingAddressFormat = 0
                // Defaults to true, so a parcel without tag 2 sets X to true, while a missing tag
                // 3 leaves Y false.
                var isBillingAddressRequired = true
                while (parcel.dataPosition() < headerSize13) {
                    val readInt = parcel.readInt()
                    when (65535 and readInt) {
                        1 -> allowedCardNetworks = ParcelReader.readIntegerArrayList(parcel, readInt)
                        2 -> isBillingAddressRequired = ParcelReader.readBoolean(parcel, readInt)
                        3 -> allowPrepaidCards = ParcelReader.readBoolean(parcel, readInt)
                        4 -> billingAddressFormat = ParcelReader.readInt(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize13)
                return CardRequirements().also {
                    it.t = allowedCardNetworks
                    it.X = isBillingAddressRequired
                    it.Y = allowPrepaidCards
                    it.Z = billingAddressFormat
                    it
                }
            }

            // Eleven tags, 2 to 12, go in tag order to t through u0. Tags 4, 6, 7, 9, 10 and 12
            // are nested objects read through their own CREATORs, tag 8 is a string array and tag
            // 11 an InstrumentInfo array. Every local starts null, so any absent tag leaves its
            // field null.
            25 -> {
                val headerSize14 = ParcelReader.readObjectHeader(parcel)
                var googleTransactionId: String? = null
                var merchantTransactionId: String? = null
                var paymentMethodDetails: zzaj? = null
                var paymentMethodId: String? = null
                var buyerBillingAddress: zza? = null
                var buyerShippingAddress: zza? = null
                var mandatoryError: Array<String?>? = null
                var paymentAgreementBillingAddress: UserAddress? = null
                var paymentAgreementShippingAddress: UserAddress? = null
                var controlMetadataForPaymentAgreements: Array<InstrumentInfo?>? = null
                var authTokenData: PaymentMethodToken? = null
                while (parcel.dataPosition() < headerSize14) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> googleTransactionId = ParcelReader.readString(parcel, readInt)
                        3 -> merchantTransactionId = ParcelReader.readString(parcel, readInt)
                        4 -> paymentMethodDetails =
                            ParcelReader.readParcelable<zzaj?>(parcel, readInt, zzaj.CREATOR)

                        5 -> paymentMethodId = ParcelReader.readString(parcel, readInt)
                        6 -> buyerBillingAddress =
                            ParcelReader.readParcelable<zza?>(parcel, readInt, zza.CREATOR)

                        7 -> buyerShippingAddress =
                            ParcelReader.readParcelable<zza?>(parcel, readInt, zza.CREATOR)

                        8 -> mandatoryError = ParcelReader.readStringArray(parcel, readInt)
                        9 -> paymentAgreementBillingAddress =
                            ParcelReader.readParcelable<UserAddress?>(parcel, readInt, UserAddress.CREATOR)

                        10 -> paymentAgreementShippingAddress =
                            ParcelReader.readParcelable<UserAddress?>(parcel, readInt, UserAddress.CREATOR)

                        // readTypedArray takes the element CREATOR and returns an
                        // Array<InstrumentInfo?>, so elements may be null, as the array type
                        // allows.
                        11 -> controlMetadataForPaymentAgreements = ParcelReader.readTypedArray(
                            parcel,
                            readInt,
                            InstrumentInfo.CREATOR
                        )
                        12 -> authTokenData = ParcelReader.readParcelable<PaymentMethodToken?>(
                            parcel,
                            readInt,
                            PaymentMethodToken.CREATOR
                        )
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize14)
                return FullWallet().also {
                    it.t = googleTransactionId
                    it.X = merchantTransactionId
                    it.Y = paymentMethodDetails
                    it.Z = paymentMethodId
                    it.o0 = buyerBillingAddress
                    it.p0 = buyerShippingAddress
                    it.q0 = mandatoryError
                    it.r0 = paymentAgreementBillingAddress
                    it.s0 = paymentAgreementShippingAddress
                    it.t0 = controlMetadataForPaymentAgreements
                    it.u0 = authTokenData
                    it
                }
            }

            // Tags 2 to 4 go to t, X and Y in order. Tag 4 is an int that stays 0 when absent.
            26 -> {
                val headerSize15 = ParcelReader.readObjectHeader(parcel)
                var assuranceDetailsSpecification = 0
                var rawPaymentInstrumentData: String? = null
                var locale: String? = null
                while (parcel.dataPosition() < headerSize15) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> rawPaymentInstrumentData = ParcelReader.readString(parcel, readInt)
                        3 -> locale = ParcelReader.readString(parcel, readInt)
                        4 -> assuranceDetailsSpecification = ParcelReader.readInt(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize15)
                return InstrumentInfo().also {
                    it.t = rawPaymentInstrumentData
                    it.X = locale
                    it.Y = assuranceDetailsSpecification
                    it
                }
            }

            // Tags 2 and 4 to 8 go in order to t, X, Y, Z, o0 and p0. There is no case for tag 3,
            // so it is skipped like an unknown tag. The locals are declared in a different order
            // from the tags.
            27 -> {
                val headerSize16 = ParcelReader.readObjectHeader(parcel)
                var allowedCountryCodes: ArrayList<Int>? = null
                var existingPaymentMethodRequired: String? = null
                var allowedCardNetworks: ArrayList<Int>? = null
                var format: String? = null
                var isReadyToPayRequestTypes = false
                var apiVersionMinor: String? = null
                while (parcel.dataPosition() < headerSize16) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> allowedCountryCodes = ParcelReader.readIntegerArrayList(parcel, readInt)
                        4 -> apiVersionMinor = ParcelReader.readString(parcel, readInt)
                        5 -> existingPaymentMethodRequired = ParcelReader.readString(parcel, readInt)
                        6 -> allowedCardNetworks = ParcelReader.readIntegerArrayList(parcel, readInt)
                        7 -> isReadyToPayRequestTypes = ParcelReader.readBoolean(parcel, readInt)
                        8 -> format = ParcelReader.readString(parcel, readInt)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize16)
                // The constructor argument 0 is passed as is before the fields are filled. A
                // missing tag 7 leaves o0 false.
                return IsReadyToPayRequest(0).also {
                    it.t = allowedCountryCodes
                    it.X = apiVersionMinor
                    it.Y = existingPaymentMethodRequired
                    it.Z = allowedCardNetworks
                    it.o0 = isReadyToPayRequestTypes
                    it.p0 = format
                    it
                }
            }

            // Twenty-two tags, 2 to 23, go to the constructor in tag order. Most are strings; tag
            // 12 is an int, tag 19 a boolean, tags 14 and 23 nested objects, and tags 13, 15, 18,
            // 20, 21 and 22 typed lists.
            28 -> {
                val headerSize17 = ParcelReader.readObjectHeader(parcel)
                // The six list locals start as empty lists, not null, so an absent list tag yields
                // an empty list. A tag that is present replaces the list with whatever
                // readTypedArrayList returns.
                var messages: java.util.ArrayList<WalletObjectMessage?>? = java.util.ArrayList()
                var locations: java.util.ArrayList<LatLng?>? = java.util.ArrayList()
                var textModules: java.util.ArrayList<LabelValueRow?>? = java.util.ArrayList()
                var imageModules: java.util.ArrayList<UriData?>? = java.util.ArrayList()
                var redemptionIssuersModuleData: java.util.ArrayList<TextModuleData?>? = java.util.ArrayList()
                var infoModuleData: java.util.ArrayList<UriData?>? = java.util.ArrayList()
                var state = 0
                var shouldNotifyOnPoint = false
                var field2: String? = null
                var field3: String? = null
                var field4: String? = null
                var field5: String? = null
                var field6: String? = null
                var field7: String? = null
                var field8: String? = null
                var field9: String? = null
                var field10: String? = null
                var field11: String? = null
                var timeInterval: TimeInterval? = null
                var field16: String? = null
                var field17: String? = null
                var loyaltyPoints: LoyaltyPoints? = null
                while (parcel.dataPosition() < headerSize17) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> field2 = ParcelReader.readString(parcel, readInt)
                        3 -> field3 = ParcelReader.readString(parcel, readInt)
                        4 -> field4 = ParcelReader.readString(parcel, readInt)
                        5 -> field5 = ParcelReader.readString(parcel, readInt)
                        6 -> field6 = ParcelReader.readString(parcel, readInt)
                        7 -> field7 = ParcelReader.readString(parcel, readInt)
                        8 -> field8 = ParcelReader.readString(parcel, readInt)
                        9 -> field9 = ParcelReader.readString(parcel, readInt)
                        10 -> field10 = ParcelReader.readString(parcel, readInt)
                        11 -> field11 = ParcelReader.readString(parcel, readInt)
                        12 -> state = ParcelReader.readInt(parcel, readInt)
                        13 -> messages = ParcelReader.readTypedArrayList(parcel, readInt, WalletObjectMessage.CREATOR)
                        14 -> timeInterval = ParcelReader.readParcelable(parcel, readInt, TimeInterval.CREATOR)
                        15 -> locations = ParcelReader.readTypedArrayList(parcel, readInt, LatLng.CREATOR)
                        16 -> field16 = ParcelReader.readString(parcel, readInt)
                        17 -> field17 = ParcelReader.readString(parcel, readInt)
                        18 -> textModules = ParcelReader.readTypedArrayList(parcel, readInt, LabelValueRow.CREATOR)
                        19 -> shouldNotifyOnPoint = ParcelReader.readBoolean(parcel, readInt)
                        20 -> imageModules = ParcelReader.readTypedArrayList(parcel, readInt, UriData.CREATOR)
                        21 -> redemptionIssuersModuleData = ParcelReader.readTypedArrayList(parcel, readInt, TextModuleData.CREATOR)
                        22 -> infoModuleData = ParcelReader.readTypedArrayList(parcel, readInt, UriData.CREATOR)
                        23 -> loyaltyPoints = ParcelReader.readParcelable(parcel, readInt, LoyaltyPoints.CREATOR)
                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, headerSize17)
                // The argument order follows tags 2 to 23 exactly, with the int from tag 12 in
                // eleventh place and the boolean from tag 19 in eighteenth.
                return LoyaltyWalletObject(
                    field2,
                    field3,
                    field4,
                    field5,
                    field6,
                    field7,
                    field8,
                    field9,
                    field10,
                    field11,
                    state,
                    messages,
                    timeInterval,
                    locations,
                    field16,
                    field17,
                    textModules,
                    shouldNotifyOnPoint,
                    imageModules,
                    redemptionIssuersModuleData,
                    infoModuleData,
                    loyaltyPoints
                )
            }

            else -> {
                // Default branch for every type number not matched above. Eleven tags, 2 to 12, go
                // in tag order to t through u0: tags 2, 3 and 5 are strings, tag 4 a string array,
                // tags 6, 7, 10 and 11 nested objects, and tags 8, 9 and 12 typed arrays.
                val objectHeader9 = ParcelReader.readObjectHeader(parcel)
                var unverifiedEvent: String? = null
                var unverifiedMetadata: String? = null
                var governanceData: Array<String?>? = null
                var eventSlug: String? = null
                var billingAddressMetadata: zza? = null
                var billingAddressOwnerId: zza? = null
                var paymentMethodFetchErrors: Array<LoyaltyWalletObject?>? = null
                var currencyFormat: Array<OfferWalletObject?>? = null
                var environment: UserAddress? = null
                var billingAddressChecksum: UserAddress? = null
                var paymentInstruments: Array<InstrumentInfo?>? = null
                while (parcel.dataPosition() < objectHeader9) {
                    val readInt = parcel.readInt()
                    when (readInt and 65535) {
                        2 -> unverifiedEvent = ParcelReader.readString(parcel, readInt)
                        3 -> unverifiedMetadata = ParcelReader.readString(parcel, readInt)
                        4 -> governanceData = ParcelReader.readStringArray(parcel, readInt)
                        5 -> eventSlug = ParcelReader.readString(parcel, readInt)
                        6 -> billingAddressMetadata =
                            ParcelReader.readParcelable<zza?>(parcel, readInt, zza.CREATOR)

                        7 -> billingAddressOwnerId =
                            ParcelReader.readParcelable<zza?>(parcel, readInt, zza.CREATOR)

                        // The nested LoyaltyWalletObject and OfferWalletObject arrays are read
                        // through those classes' CREATORs, so each element is read from the
                        // current position within this object's bounds.
                        8 -> paymentMethodFetchErrors = ParcelReader.readTypedArray(
                            parcel,
                            readInt,
                            LoyaltyWalletObject.CREATOR
                        )

                        9 -> currencyFormat =
                            ParcelReader.readTypedArray(parcel, readInt, OfferWalletObject.CREATOR)

                        10 -> environment = ParcelReader.readParcelable<UserAddress?>(
                            parcel,
                            readInt,
                            UserAddress.CREATOR
                        )

                        11 -> billingAddressChecksum = ParcelReader.readParcelable<UserAddress?>(
                            parcel,
                            readInt,
                            UserAddress.CREATOR
                        )

                        12 -> paymentInstruments =
                            ParcelReader.readTypedArray(parcel, readInt, InstrumentInfo.CREATOR)

                        else -> ParcelReader.skipField(parcel, readInt)
                    }
                }
                ParcelReader.assertFullyRead(parcel, objectHeader9)
                // Every field stays null if its tag is absent, since no local in this branch has a
                // non-null default.
                return MaskedWallet().also {
                    it.t = unverifiedEvent
                    it.X = unverifiedMetadata
                    it.Y = governanceData
                    it.Z = eventSlug
                    it.o0 = billingAddressMetadata
                    it.p0 = billingAddressOwnerId
                    it.q0 = paymentMethodFetchErrors
                    it.r0 = currencyFormat
                    it.s0 = environment
                    it.t0 = billingAddressChecksum
                    it.u0 = paymentInstruments
                    it
                }
            }
        }
    }
}
