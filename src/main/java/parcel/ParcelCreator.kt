/*
 * Rebuilds the ticket models from a Parcel by reading their fields strictly in sequence. Nested
 * models are decoded inline: the same parcel is handed mid-stream to TicketModel's creator inside
 * a TicketListModel, and to TicketMetadataModel's creator inside a TicketModel. newArray builds an
 * array typed to the same model. A kind other than 3, 4 or 5 throws IllegalArgumentException from
 * both methods.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.activation.ActivationStatus
import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.money.MoneyModel
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownModel
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.models_common.tickets.TicketMetadataModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.networking.model.LinkModel
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.parcelize.parcelableCreator

/**
 * The Parcelable.Creator of the ticket models; [kind] picks the model: 3 TicketListModel,
 * 4 TicketMetadataModel, 5 TicketModel. Each branch reads exactly what the model's writeToParcel
 * writes, in the same order.
 */
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /**
     * The result of the when is cast to T without a check, so a creator paired with the wrong T
     * fails only where the value is later used as T.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // Each list is length-prefixed: an Int count, then that many elements. For example, a
        // count of 2 reads two TicketModels, and then the links' own count follows. The timestamp
        // is read last, as a Serializable.
        3 -> TicketListModel(
            List(parcel.readInt()) { TicketModel.CREATOR.createFromParcel(parcel) },
            List(parcel.readInt()) { parcel.readParcelable<LinkModel>(LinkModel::class.java.classLoader)!! },
            parcel.readSerializable() as ZonedDateTime,
        )

        // All three strings are read as nullable, so none of them is asserted present.
        4 -> TicketMetadataModel(parcel.readString(), parcel.readString(), parcel.readString())

        // A nullable nested model follows a presence Int: nonzero means the model comes next, and
        // 0 means null with nothing more read. Required strings use !!, so a null there throws.
        // Enums are stored by name, and valueOf throws on a name it does not know.
        5 -> TicketModel(
            ticketId = parcel.readString()!!,
            title = parcel.readString()!!,
            subTitle = parcel.readString()!!,
            description = parcel.readString(),
            ticketRef = parcel.readString(),
            bundleId = parcel.readString(),
            agencyId = parcel.readString()!!,
            productVariantPrice = if (parcel.readInt() != 0) parcelableCreator<MoneyModel>().createFromParcel(parcel) else null,
            purchasePrice = if (parcel.readInt() != 0) parcelableCreator<PriceBreakdownModel>().createFromParcel(parcel) else null,
            productId = parcel.readString(),
            productVariantId = parcel.readString(),
            activationExpiryDuration = if (parcel.readInt() != 0) parcelableCreator<DurationModel>().createFromParcel(parcel) else null,
            timezone = parcel.readSerializable() as ZoneId,
            restrictions = List(parcel.readInt()) {
                // Each restriction is read with RestrictionModel's class loader, and a null
                // element throws.
                parcel.readParcelable<RestrictionModel>(RestrictionModel::class.java.classLoader)!!
            },
            validationType = ValidationType.valueOf(parcel.readString()!!),
            validationPayload = parcel.readString(),
            productCode = parcel.readString(),
            purchaseTimestamp = parcel.readSerializable() as ZonedDateTime,
            retrievedTimestamp = parcel.readSerializable() as ZonedDateTime,
            expiry = parcel.readSerializable() as ZonedDateTime?,
            startTime = parcel.readSerializable() as ZonedDateTime?,
            duration = if (parcel.readInt() != 0) parcelableCreator<DurationModel>().createFromParcel(parcel) else null,
            giftedBy = parcel.readString(),
            metadata = if (parcel.readInt() != 0) TicketMetadataModel.CREATOR.createFromParcel(parcel) else null,
            paymentMethod = parcel.readString(),
            transactionId = parcel.readString(),
            activationStatus = ActivationStatus.valueOf(parcel.readString()!!),
            primaryColorHexCode = parcel.readString(),
            primaryColorDarkHexCode = parcel.readString(),
            secondaryColorHexCode = parcel.readString(),
            secondaryColorDarkHexCode = parcel.readString(),
            validationColorHexCode = parcel.readString(),
            validationColorDarkHexCode = parcel.readString(),
            capabilities = List(parcel.readInt()) { CapabilityModel.CREATOR.createFromParcel(parcel) },
            _links = List(parcel.readInt()) { parcel.readParcelable<LinkModel>(LinkModel::class.java.classLoader)!! },
        )

        else -> throw IllegalArgumentException("No ticket model has parcel kind $kind")
    } as T

    /**
     * The array's element type matches the model chosen by kind, so the cast to Array<T?> holds
     * whenever T is that model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        3 -> arrayOfNulls<TicketListModel>(size)
        4 -> arrayOfNulls<TicketMetadataModel>(size)
        5 -> arrayOfNulls<TicketModel>(size)
        else -> throw IllegalArgumentException("No ticket model has parcel kind $kind")
    } as Array<T?>
}
