/*
 * Rebuilds Android objects from a Parcel, and builds typed empty arrays, for one of many types
 * chosen by the integer kind that is fixed when the creator is made. Kinds 0 to 28 each have their
 * own branch, and any other value uses the alert-list branch. Most branches read a tagged-field
 * layout: ParcelReader.readObjectHeader gives an end position, a loop reads one header int per
 * field and sends it by the field id in its low 16 bits to a typed reader, unknown ids go to
 * skipField, and assertFullyRead ends the object. The other branches read plain values in a fixed
 * order, so they depend on the exact order the writer used. The only state is kind, and newArray
 * switches on it the same way as createFromParcel, so the two always describe the same type.
 */
package lorrirex

import android.app.PendingIntent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import app.util2.ParcelReader

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.alerts.models.AlertDisplayModel
import co.zenbevo.android.lib.alerts.models.AlertIconModel
import co.zenbevo.android.lib.alerts.models.AlertListModel
import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.payment.paypal.model.PayPalPaymentSessionModel

import com.google.android.gms.appset.zza
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.zzo
import com.google.android.gms.common.zzq
import com.google.android.gms.common.zzs
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wallet.OfferWalletObject
import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.zzc
import com.google.android.gms.wallet.wobs.CommonWalletObject
import com.google.android.gms.wallet.wobs.LabelValue
import com.google.android.gms.wallet.wobs.LabelValueRow
import com.google.android.gms.wallet.wobs.LoyaltyPoints
import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance
import com.google.android.gms.wallet.wobs.TextModuleData
import com.google.android.gms.wallet.wobs.TimeInterval
import com.google.android.gms.wallet.wobs.UriData
import com.google.android.gms.wallet.wobs.WalletObjectMessage
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.rd.draw.data.PositionSavedState

import util.HashUtils

import java.time.ZonedDateTime

import validation.Validator

class ParcelCreator(@JvmField val kind: Int) :
        Parcelable.Creator<Any> {

    /**
     * Decodes one object starting at the parcel's current position and leaves the position just
     * after that object. This lets callers that read nested objects or lists continue from the
     * right place. The result type depends only on kind. Nothing here checks that the bytes were
     * written for that type.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            0 -> {
                // The returned value is used as the absolute position where this object's fields
                // end. The loop below compares dataPosition() against it, not against a length.
                val size = ParcelReader.readObjectHeader(parcel)

                // Fields that never appear in the parcel keep these starting values, so an empty
                // object becomes OfferWalletObject(0, null, null, null).
                var id = 0
                var account: String? = null
                var globalWalletObjectId: String? = null
                var offerWalletObjectForAd: CommonWalletObject? = null

                // Each pass consumes exactly one field: first its header int, then its data
                // through the chosen reader. The loop stops once the position reaches the end
                // value from readObjectHeader.
                while (parcel.dataPosition() < size) {
                    // The whole header int, not just the id, is passed to each reader, so the
                    // reader can use the rest of the header to read or skip the field's data.
                    val field = parcel.readInt()

                    // the field id sits in the low 16 bits of the header
                    when (field and 0xFFFF) {
                        // For example, a header whose low 16 bits are 1, such as 0x00040001, is
                        // masked to 1 and read as the int id.
                        1 -> id = ParcelReader.readInt(parcel, field)
                        2 -> account = ParcelReader.readString(parcel, field)
                        3 -> globalWalletObjectId = ParcelReader.readString(parcel, field)
                        // The nested object is decoded with the CREATOR of CommonWalletObject. Its
                        // data lies inside this object's range, so the loop continues from where
                        // that reader stops.
                        4 -> offerWalletObjectForAd = ParcelReader.readParcelable(
                                parcel, field, CommonWalletObject.CREATOR
                        )
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                // This check is done once, after the loop, against the same end value. It confirms
                // that the fields together used exactly the object's range before the object is
                // built.
                ParcelReader.assertFullyRead(parcel, size)
                return OfferWalletObject(id, account, globalWalletObjectId, offerWalletObjectForAd)
            }
            // This branch has a single known field, id 1. Any other id in the range is passed to
            // skipField.
            1 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var pendingIntent: PendingIntent? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> pendingIntent = ParcelReader.readParcelable(parcel, field, PendingIntent.CREATOR)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                // The object is made with its no-argument constructor, and the decoded
                // PendingIntent is then stored in a field. If id 1 is absent, that field gets
                // null.
                return PaymentCardRecognitionIntentResponse().apply {
                    this.t = pendingIntent
                }
            }
            // This branch has four fields with ids 1 to 4. The three ints default to 0 and the
            // description defaults to null when absent.
            2 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var buttonTheme = 0
                var buttonType = 0
                var messageId = 0
                var contentDescription: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> buttonTheme = ParcelReader.readInt(parcel, field)
                        2 -> buttonType = ParcelReader.readInt(parcel, field)
                        3 -> messageId = ParcelReader.readInt(parcel, field)
                        4 -> contentDescription = ParcelReader.readString(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                // The object is made with 0 and its fields are then overwritten in order.
                // Validator.validate runs on the decoded description before it is stored, so the
                // object is returned only after that call completes.
                return ButtonOptions(0).apply {
                    this.o0 = false
                    this.t = buttonTheme
                    this.X = buttonType
                    this.Y = messageId
                    Validator.validate(contentDescription)
                    this.Z = contentDescription
                }
            }
            // This branch has nine fields with ids 1 to 9: eight strings or ints and one boolean
            // at id 3. Each is stored in its own field of the result after the loop.
            3 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var transactionId: String? = null
                var index = 0
                var participant: Boolean = false
                var identifier: String? = null
                var title: String? = null
                var address: String? = null
                var startTime: String? = null
                var endTime: String? = null
                var time: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> transactionId = ParcelReader.readString(parcel, field)
                        2 -> index = ParcelReader.readInt(parcel, field)
                        3 -> participant = ParcelReader.readBoolean(parcel, field)
                        4 -> identifier = ParcelReader.readString(parcel, field)
                        5 -> title = ParcelReader.readString(parcel, field)
                        6 -> address = ParcelReader.readString(parcel, field)
                        7 -> startTime = ParcelReader.readString(parcel, field)
                        8 -> endTime = ParcelReader.readString(parcel, field)
                        9 -> time = ParcelReader.readString(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                // The values are assigned in field-id order, from id 1 to the first field and up
                // to id 9 to the last. Reordering these assignments would move values between
                // fields.
                return zzc().apply {
                    this.t = transactionId
                    this.X = index
                    this.Y = participant
                    this.Z = identifier
                    this.o0 = title
                    this.p0 = address
                    this.q0 = startTime
                    this.r0 = endTime
                    this.s0 = time
                }
            }
            // This branch has two string fields, ids 1 and 2, which are passed to the constructor
            // in id order.
            4 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var id: String? = null
                var name: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> id = ParcelReader.readString(parcel, field)
                        2 -> name = ParcelReader.readString(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                // If id 1 or id 2 is absent, the matching constructor argument is null.
                return zza(id, name)
            }
            // This is the same two-field shape as the previous branch, but the second field is an
            // int that defaults to 0 rather than a string.
            5 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var transactionId: String? = null
                var index: Int = 0

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> transactionId = ParcelReader.readString(parcel, field)
                        2 -> index = ParcelReader.readInt(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                // The fully qualified name is needed because zzc is already imported from the
                // wallet button package for kind 3.
                return com.google.android.gms.appset.zzc(transactionId, index)
            }
            // This branch has no header and no end position. Every value is read in a fixed order,
            // so adding, removing or reordering a read here must match the writer exactly, or
            // every later value is misread.
            6 -> {
                val agencyId = parcel.readString()
                val customLocationId = parcel.readString()
                val name = parcel.readString()
                val description = parcel.readString()
                // The cast accepts null from readSerializable. A non-null value of any other class
                // throws ClassCastException here.
                val startTime = parcel.readSerializable() as ZonedDateTime?
                val endTime = parcel.readSerializable() as ZonedDateTime?
                val days: ArrayList<Nothing>?
                if (parcel.readInt() == 0) {
                    // A leading int of 0 marks an absent list, so days becomes null instead of an
                    // empty list.
                    days = null
                } else {
                    // Any other leading int is followed by the element count. For example, 1 then
                    // 3 makes a list with room for three items and runs the loop until the index
                    // returned reaches 3.
                    val count = parcel.readInt()
                    days = ArrayList(count)
                    var i = 0
                    // each call reads one element into the list and returns the next index
                    while (i != count) {
                        i = HashUtils.addParcelable(AgencyCustomLocationModel::class.java, parcel, days, i, 1)
                    }
                }
                // Both nested objects are read with the class loader of AgencyCustomLocationModel,
                // so their classes are resolved through that loader.
                val position = parcel.readParcelable<LocationModel>(
                        AgencyCustomLocationModel::class.java.classLoader
                )
                val icon = parcel.readParcelable<IconModel>(
                        AgencyCustomLocationModel::class.java.classLoader
                )
                val customIconId = parcel.readString()
                val locationType = parcel.readString()
                // createTypedArrayList reads its own count and then each element through
                // CustomLinkModel.CREATOR. A count of -1 yields null.
                val customLinks = parcel.createTypedArrayList(CustomLinkModel.CREATOR)

                // The constructor arguments follow the read order above, with all twelve values
                // passed in the sequence they were read.
                return AgencyCustomLocationModel(
                        agencyId, customLocationId, name, description, startTime, endTime, days, position,
                        icon, customIconId, locationType, customLinks
                )
            }
            // Field ids here start at 2. A field with id 1, or any id above 20, goes to skipField.
            7 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var classId: String? = null
                var instanceId: String? = null
                var state: String? = null
                var validTimeInterval: String? = null
                var issuerName: String? = null
                var programName: String? = null
                var hexBackgroundColor: String? = null
                var hexFontColor: String? = null
                var state1: Int = 0
                // The list fields start as empty lists, so an absent list field reaches the
                // constructor as an empty list rather than null.
                var textModulesData = arrayListOf<WalletObjectMessage>()
                var timeInterval: TimeInterval? = null
                var imageModulesData = arrayListOf<LatLng>()
                var barcodeLabel: String? = null
                var barcodeAlternateText: String? = null
                var infoModuleDataLabelValueRows = arrayListOf<LabelValueRow>()
                var hideExpirationDate = false
                var activatableMessage = arrayListOf<UriData>()
                var rewardsTierLabel = arrayListOf<TextModuleData>()
                var rewardsTier = arrayListOf<UriData>()

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> classId = ParcelReader.readString(parcel, field)
                        3 -> instanceId = ParcelReader.readString(parcel, field)
                        4 -> state = ParcelReader.readString(parcel, field)
                        5 -> validTimeInterval = ParcelReader.readString(parcel, field)
                        6 -> issuerName = ParcelReader.readString(parcel, field)
                        7 -> programName = ParcelReader.readString(parcel, field)
                        8 -> hexBackgroundColor = ParcelReader.readString(parcel, field)
                        9 -> hexFontColor = ParcelReader.readString(parcel, field)
                        // This is the only int among the fields. If id 10 is absent, it stays 0.
                        10 -> state1 = ParcelReader.readInt(parcel, field)
                        11 -> textModulesData = ParcelReader.readTypedArrayList(
                                parcel, field, WalletObjectMessage.CREATOR
                        )
                        12 -> timeInterval = ParcelReader.readParcelable(parcel, field, TimeInterval.CREATOR)
                        13 -> imageModulesData = ParcelReader.readTypedArrayList(
                                parcel, field, LatLng.CREATOR
                        )
                        14 -> barcodeLabel = ParcelReader.readString(parcel, field)
                        15 -> barcodeAlternateText = ParcelReader.readString(parcel, field)
                        16 -> infoModuleDataLabelValueRows = ParcelReader.readTypedArrayList(
                                parcel, field, LabelValueRow.CREATOR
                        )
                        // If id 17 is absent, hideExpirationDate stays false.
                        17 -> hideExpirationDate = ParcelReader.readBoolean(parcel, field)
                        18 -> activatableMessage = ParcelReader.readTypedArrayList(
                                parcel, field, UriData.CREATOR
                        )
                        19 -> rewardsTierLabel = ParcelReader.readTypedArrayList(
                                parcel, field, TextModuleData.CREATOR
                        )
                        20 -> rewardsTier = ParcelReader.readTypedArrayList(
                                parcel, field, UriData.CREATOR
                        )
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                // The constructor takes all nineteen values in field-id order, from id 2 to id 20.
                // Keeping this argument order aligned with the ids is what maps each field to its
                // slot.
                return CommonWalletObject(
                        classId,
                        instanceId,
                        state,
                        validTimeInterval,
                        issuerName,
                        programName,
                        hexBackgroundColor,
                        hexFontColor,
                        state1,
                        textModulesData,
                        timeInterval,
                        imageModulesData,
                        barcodeLabel,
                        barcodeAlternateText,
                        infoModuleDataLabelValueRows,
                        hideExpirationDate,
                        activatableMessage,
                        rewardsTierLabel,
                        rewardsTier
                )
            }
            // This branch has two string fields, ids 2 and 3, which are stored into the object's
            // fields after a no-argument construction.
            8 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var label: String? = null
                var value: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> label = ParcelReader.readString(parcel, field)
                        3 -> value = ParcelReader.readString(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return LabelValue().apply {
                    this.t = label
                    this.X = value
                }
            }
            // The list is field id 4 but is passed last, after header (id 2) and template (id 3).
            // If it is absent, it stays an empty list.
            9 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var labelValues = arrayListOf<LabelValue>()
                var header: String? = null
                var template: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> header = ParcelReader.readString(parcel, field)
                        3 -> template = ParcelReader.readString(parcel, field)
                        4 -> labelValues = ParcelReader.readTypedArrayList(parcel, field, LabelValue.CREATOR)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return LabelValueRow(header, template, labelValues)
            }
            // This branch has six fields with ids 2 to 7, covering an int, a string, a double, a
            // string, a long and an int.
            10 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var balanceType: Int = 0
                var pointsLabelOverride: String? = null
                var points: Double = 0.0
                var pointsShortString: String? = null
                var expirationDateEpochSecond: Long = 0L
                // This default differs from the others. If id 7 is absent, the value stored is -1
                // rather than 0.
                var expirationPoints: Int = -1

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> balanceType = ParcelReader.readInt(parcel, field)
                        3 -> pointsLabelOverride = ParcelReader.readString(parcel, field)
                        4 -> points = ParcelReader.readDouble(parcel, field)
                        5 -> pointsShortString = ParcelReader.readString(parcel, field)
                        6 -> expirationDateEpochSecond = ParcelReader.readLong(parcel, field)
                        7 -> expirationPoints = ParcelReader.readInt(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return LoyaltyPointsBalance().apply {
                    this.t = balanceType
                    this.X = pointsLabelOverride
                    this.Y = points
                    this.Z = pointsShortString
                    this.o0 = expirationDateEpochSecond
                    this.p0 = expirationPoints
                }
            }
            // This branch reads ids 2, 3 and 5 only. A field with id 4 is not listed, so it is
            // skipped like any unknown id.
            11 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var label: String? = null
                var balance: LoyaltyPointsBalance? = null
                var timeInterval: TimeInterval? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> label = ParcelReader.readString(parcel, field)
                        // The balance is decoded through LoyaltyPointsBalance.CREATOR from inside
                        // this object's range, and it is null if id 3 is absent.
                        3 -> balance = ParcelReader.readParcelable(parcel, field, LoyaltyPointsBalance.CREATOR)
                        5 -> timeInterval = ParcelReader.readParcelable(parcel, field, TimeInterval.CREATOR)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return LoyaltyPoints().apply {
                    this.t = label
                    this.X = balance
                    this.Y = timeInterval
                }
            }
            // This branch has two string fields, ids 2 and 3. Either one is null if absent.
            12 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var header: String? = null
                var body: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> header = ParcelReader.readString(parcel, field)
                        3 -> body = ParcelReader.readString(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return TextModuleData().apply {
                    this.t = header
                    this.X = body
                }
            }
            // This branch has two long fields, ids 2 and 3. Both default to 0 when absent.
            13 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var startTimeMillis = 0L
                var endTimeMillis = 0L

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> startTimeMillis = ParcelReader.readLong(parcel, field)
                        3 -> endTimeMillis = ParcelReader.readLong(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return TimeInterval().apply {
                    this.t = startTimeMillis
                    this.X = endTimeMillis
                }
            }
            // This branch has two string fields, ids 2 and 3. They are stored in id order after a
            // no-argument construction.
            14 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var description: String? = null
                var uri: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> description = ParcelReader.readString(parcel, field)
                        3 -> uri = ParcelReader.readString(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return UriData().apply {
                    this.t = description
                    this.X = uri
                }
            }
            // This branch has five fields with ids 2 to 6: two strings, one nested TimeInterval
            // and two nested UriData.
            15 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var id: String? = null
                var header: String? = null
                var displayInterval: TimeInterval? = null
                var firstAnchor: UriData? = null
                var secondAnchor: UriData? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> id = ParcelReader.readString(parcel, field)
                        3 -> header = ParcelReader.readString(parcel, field)
                        4 -> displayInterval = ParcelReader.readParcelable(
                                parcel, field, TimeInterval.CREATOR
                        )
                        5 -> firstAnchor = ParcelReader.readParcelable(
                                parcel, field, UriData.CREATOR
                        )
                        // Both anchors use UriData.CREATOR. Only their field ids, 5 and 6, decide
                        // which one goes into which slot.
                        6 -> secondAnchor = ParcelReader.readParcelable(
                                parcel, field, UriData.CREATOR
                        )
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return WalletObjectMessage().apply {
                    this.t = id
                    this.X = header
                    this.Y = displayInterval
                    this.Z = firstAnchor
                    this.o0 = secondAnchor
                }
            }
            // The ids are 1 and 2 for the two ints and 3 for the bundle. The constructor takes the
            // ints first and the bundle last.
            16 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var bundle: Bundle? = null
                var apiVersion = 0
                var apiVersionMinor = 0

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> apiVersion = ParcelReader.readInt(parcel, field)
                        2 -> apiVersionMinor = ParcelReader.readInt(parcel, field)
                        3 -> bundle = ParcelReader.readBundle(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return GoogleSignInOptionsExtensionParcelable(
                        apiVersion, apiVersionMinor, bundle
                )
            }
            // This branch reads ids 2 and 5 only. Ids 1, 3 and 4, like any other unlisted id, are
            // passed to skipField.
            17 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var accountName: String? = null
                var options: GoogleSignInOptions? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        2 -> accountName = ParcelReader.readString(parcel, field)
                        5 -> options = ParcelReader.readParcelable(
                                parcel, field, GoogleSignInOptions.CREATOR
                        )
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return SignInConfiguration(accountName, options)
            }
            // Counter's own parcel constructor does all the reading, with no header or end check
            // here.
            18 -> {
                return Counter(parcel)
            }
            // Trace's constructor reads from the parcel, and false is passed as its second
            // argument.
            19 -> {
                return Trace(parcel, false)
            }
            // Kotlin evaluates arguments left to right, so the first string in the parcel becomes
            // the first argument and the second becomes the second.
            20 -> {
                return PayPalPaymentSessionModel(parcel.readString(), parcel.readString())
            }
            21 -> {
                // The PositionSavedState constructor reads its part of the parcel first. The three
                // ints are read afterwards, in the order that matches the writer.
                return PositionSavedState(parcel).apply {
                    t = parcel.readInt()
                    X = parcel.readInt()
                    Y = parcel.readInt()
                }
            }
            // This branch has four fields: ints at ids 1 and 2, a PendingIntent at id 3 and a
            // string at id 4. They are passed in that order.
            22 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var pendingIntent: PendingIntent? = null
                var version = 0
                var errorCode = 0
                var errorMessage: String? = null

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> version = ParcelReader.readInt(parcel, field)
                        2 -> errorCode = ParcelReader.readInt(parcel, field)
                        3 -> pendingIntent = ParcelReader.readParcelable(parcel, field, PendingIntent.CREATOR)
                        4 -> errorMessage = ParcelReader.readString(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return ConnectionResult(version, errorCode, pendingIntent, errorMessage)
            }
            // The ids are 1 for the string, 2 for an int and 3 for a long. If id 3 is absent, the
            // long stays -1.
            23 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var name: String? = null
                var oldVersion: Int = 0
                var newVersion: Long = -1L

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> name = ParcelReader.readString(parcel, field)
                        2 -> oldVersion = ParcelReader.readInt(parcel, field)
                        3 -> newVersion = ParcelReader.readLong(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                // The constructor receives the long from id 3 as its second argument and the int
                // from id 2 as its third, which is not field-id order.
                return Feature(name, newVersion, oldVersion)
            }
            // This branch has six fields with ids 1 to 6: a string, two booleans, a binder and two
            // more booleans. They are passed to the constructor in id order.
            24 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var moduleId: String? = null
                var storageIsInternal = false
                var dev_logging = false
                var dynamite_logging: IBinder? = null
                var uploadEnabled = false
                var alwaysAskUploadIfFlightRecorderHasData = false

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> moduleId = ParcelReader.readString(parcel, field)
                        2 -> storageIsInternal = ParcelReader.readBoolean(parcel, field)
                        3 -> dev_logging = ParcelReader.readBoolean(parcel, field)
                        4 -> dynamite_logging = ParcelReader.readBinder(parcel, field)
                        5 -> uploadEnabled = ParcelReader.readBoolean(parcel, field)
                        6 -> alwaysAskUploadIfFlightRecorderHasData = ParcelReader.readBoolean(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return zzo(moduleId, storageIsInternal, dev_logging, dynamite_logging,
                        uploadEnabled, alwaysAskUploadIfFlightRecorderHasData
                )
            }
            // This branch has four fields with ids 1 to 4. The constructor receives them in the
            // order 3, 4, 2, 1, not in id order.
            25 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var dynamite_logging: Boolean = false
                var disabledReason: String? = null
                var dev_logging = 0
                var reason = 0

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> dynamite_logging = ParcelReader.readBoolean(parcel, field)
                        2 -> disabledReason = ParcelReader.readString(parcel, field)
                        3 -> dev_logging = ParcelReader.readInt(parcel, field)
                        4 -> reason = ParcelReader.readInt(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return zzq(dev_logging, reason, disabledReason, dynamite_logging)
            }
            // This branch has four fields with ids 1 to 4. The constructor receives them in the
            // order 1, 2, 3, 4, even though the local variables are declared in a different order.
            26 -> {
                val size = ParcelReader.readObjectHeader(parcel)

                var errorLogging: Boolean = false
                var dynamite_logging: String? = null
                var reason: IBinder? = null
                var enforceSelectStartingPosition: Boolean = false

                while (parcel.dataPosition() < size) {
                    val field = parcel.readInt()

                    when (field and 0xFFFF) {
                        1 -> dynamite_logging = ParcelReader.readString(parcel, field)
                        2 -> reason = ParcelReader.readBinder(parcel, field)
                        3 -> errorLogging = ParcelReader.readBoolean(parcel, field)
                        4 -> enforceSelectStartingPosition = ParcelReader.readBoolean(parcel, field)
                        else -> ParcelReader.skipField(parcel, field)
                    }
                }

                ParcelReader.assertFullyRead(parcel, size)
                return zzs(dynamite_logging, reason, errorLogging, enforceSelectStartingPosition
                )
            }
            // This branch has no header. The first int is a presence flag: 0 gives a null icon,
            // and any other value decodes the icon inline through AlertIconModel.CREATOR before
            // the four strings are read.
            27 -> {
                return AlertDisplayModel(
                        if (parcel.readInt() == 0) null
                        else AlertIconModel.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }
            // Three strings are read in argument order, with nothing before or after them.
            28 -> {
                return AlertIconModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }
            else -> {
                // This branch covers every kind not listed above. It reads a count followed by
                // that many AlertModel entries, then a second count followed by that many entries
                // for the second list.
                val contentCount = parcel.readInt()
                val content = ArrayList<AlertModel>(contentCount)
                var i = 0
                var index = 0
                while (index != contentCount) {
                    // Each call adds one decoded element and returns the next index, so the loop
                    // ends when the index equals the count.
                    index = HashUtils.addFromCreator(AlertModel.CREATOR, parcel, content, index, 1)
                }
                val alertsCount = parcel.readInt()
                val alerts = ArrayList<Nothing>(alertsCount)
                // The index i, declared above, counts only this second list and starts at 0
                // because nothing else changes it.
                while (i != alertsCount) {
                    i = HashUtils.addParcelable(AlertListModel::class.java, parcel, alerts, i, 1)
                }
                // Both lists are fully read before the constructor runs. This keeps the parcel
                // position just past the alert list for the caller.
                return AlertListModel(content, alerts)
            }
        }
    }

    /**
     * Returns an array of size nulls whose element type matches the type that createFromParcel
     * builds for the same kind. Any kind not listed falls to the AlertListModel array, just as it
     * falls to the alert-list branch when decoding.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (kind) {
            0 -> {
                return arrayOfNulls<OfferWalletObject>(size)
            }
            1 -> {
                return arrayOfNulls<PaymentCardRecognitionIntentResponse>(size)
            }
            2 -> {
                return arrayOfNulls<ButtonOptions>(size)
            }
            3 -> {
                return arrayOfNulls<zzc>(size)
            }
            4 -> {
                return arrayOfNulls<zza>(size)
            }
            5 -> {
                // The fully qualified name keeps this array's type separate from the imported
                // wallet zzc used for kind 3.
                return arrayOfNulls<com.google.android.gms.appset.zzc>(size)
            }
            6 -> {
                return arrayOfNulls<AgencyCustomLocationModel>(size)
            }
            7 -> {
                return arrayOfNulls<CommonWalletObject>(size)
            }
            8 -> {
                return arrayOfNulls<LabelValue>(size)
            }
            9 -> {
                return arrayOfNulls<LabelValueRow>(size)
            }
            10 -> {
                return arrayOfNulls<LoyaltyPointsBalance>(size)
            }
            11 -> {
                return arrayOfNulls<LoyaltyPoints>(size)
            }
            12 -> {
                return arrayOfNulls<TextModuleData>(size)
            }
            13 -> {
                return arrayOfNulls<TimeInterval>(size)
            }
            14 -> {
                return arrayOfNulls<UriData>(size)
            }
            15 -> {
                return arrayOfNulls<WalletObjectMessage>(size)
            }
            16 -> {
                return arrayOfNulls<GoogleSignInOptionsExtensionParcelable>(size)
            }
            17 -> {
                return arrayOfNulls<SignInConfiguration>(size)
            }
            18 -> {
                return arrayOfNulls<Counter>(size)
            }
            19 -> {
                return arrayOfNulls<Trace>(size)
            }
            20 -> {
                return arrayOfNulls<PayPalPaymentSessionModel>(size)
            }
            21 -> {
                return arrayOfNulls<PositionSavedState>(size)
            }
            22 -> {
                return arrayOfNulls<ConnectionResult>(size)
            }
            23 -> {
                return arrayOfNulls<Feature>(size)
            }
            24 -> {
                return arrayOfNulls<zzo>(size)
            }
            25 -> {
                return arrayOfNulls<zzq>(size)
            }
            26 -> {
                return arrayOfNulls<zzs>(size)
            }
            27 -> {
                return arrayOfNulls<AlertDisplayModel>(size)
            }
            28 -> {
                return arrayOfNulls<AlertIconModel>(size)
            }
            else -> {
                // This branch pairs with the alert-list branch of createFromParcel, which also
                // covers every kind not listed.
                return arrayOfNulls<AlertListModel>(size)
            }
        }
    }
}
