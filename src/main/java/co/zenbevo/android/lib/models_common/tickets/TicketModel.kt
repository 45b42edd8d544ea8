/*
 * Holds one ticket decoded from JSON by kotlinx.serialization and flattens it into an Android
 * Parcel so it can be passed between components. JSON keys for properties without a default must
 * be present, while optional ones fall back to null or an Unknown enum constant. writeToParcel
 * fixes a field-by-field layout: plain strings, 0/1 presence flags before nullable nested models,
 * size prefixes before lists, enum names as strings and Java serialization for time values. equals
 * and hashCode cover every constructor property, so two tickets match only when all fields match.
 * Parcels are read back through the CREATOR in the companion.
 */
package co.zenbevo.android.lib.models_common.tickets

import app.serial.ZonedDateTimeSerializer
import app.serial.ZoneIdSerializer
import app.alerts.ui.CapabilityHolder
import app.variants.NamedVariant
import parcel.ParcelCreator
import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.activation.ActivationStatus
import co.zenbevo.android.lib.models_common.capabilities.CapabilityModel
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.money.MoneyModel
import co.zenbevo.android.lib.models_common.priceBreakdown.PriceBreakdownModel
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.networking.model.LinkModel
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TicketModel(
    public val ticketId: String,
    public val title: String,
    public val subTitle: String,
    public val description: String? = null,
    public val ticketRef: String? = null,
    public val bundleId: String? = null,
    public val agencyId: String,
    public val productVariantPrice: MoneyModel? = null,
    public val purchasePrice: PriceBreakdownModel? = null,
    public val productId: String? = null,
    public val productVariantId: String? = null,
    public val activationExpiryDuration: DurationModel? = null,
    @Serializable(with = ZoneIdSerializer::class)
    public val timezone: ZoneId,
    public val restrictions: List<RestrictionModel>,
    public val validationType: ValidationType = ValidationType.Unknown,
    public val validationPayload: String? = null,
    public val productCode: String? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val purchaseTimestamp: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val retrievedTimestamp: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val expiry: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val startTime: ZonedDateTime? = null,
    public val duration: DurationModel? = null,
    public val giftedBy: String? = null,
    public val metadata: TicketMetadataModel? = null,
    public val paymentMethod: String? = null,
    public val transactionId: String? = null,
    public val activationStatus: ActivationStatus = ActivationStatus.Unknown,
    @SerialName("primaryColor")
    public val primaryColorHexCode: String? = null,
    @SerialName("primaryColorDark")
    public val primaryColorDarkHexCode: String? = null,
    @SerialName("secondaryColor")
    public val secondaryColorHexCode: String? = null,
    @SerialName("secondaryColorDark")
    public val secondaryColorDarkHexCode: String? = null,
    @SerialName("validationColor")
    public val validationColorHexCode: String? = null,
    @SerialName("validationColorDark")
    public val validationColorDarkHexCode: String? = null,
    public val capabilities: List<CapabilityModel>,
    @SerialName("_links")
    public val _links: List<LinkModel>,
) : CapabilityHolder, NamedVariant, Parcelable {
    // Returns the capabilities property itself rather than a copy, typed as a Collection to
    // satisfy CapabilityHolder.
    override fun capabilityList(): Collection<CapabilityModel> = capabilities

    // Exposes the restrictions list for the same interface, again without copying.
    override fun restrictionList(): List<RestrictionModel> = restrictions

    // Zero declares that the flattened contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the parcel layout. Any reader must consume values in exactly this
    // order and with the same framing, so adding, removing or reordering a line shifts every later
    // field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ticketId)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(description)
        dest.writeString(ticketRef)
        dest.writeString(bundleId)
        dest.writeString(agencyId)
        // Each nullable nested model gets a presence flag. A 0 means the model is absent and
        // nothing follows it, while a 1 means the model's own writeToParcel output comes next. A
        // reader has to check the flag before it reads the model.
        if (productVariantPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productVariantPrice.writeToParcel(dest, flags)
        }
        if (purchasePrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            purchasePrice.writeToParcel(dest, flags)
        }
        dest.writeString(productId)
        dest.writeString(productVariantId)
        if (activationExpiryDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            activationExpiryDuration.writeToParcel(dest, flags)
        }
        // The zone goes through Java serialization, which keeps the whole ZoneId object rather
        // than only its id string.
        dest.writeSerializable(timezone)
        // Lists are framed as a count followed by that many entries, so an empty list writes only
        // 0. Restrictions use writeParcelable, which prefixes each entry with its class name,
        // unlike the capability loop below.
        dest.writeInt(restrictions.size)
        for (restriction in restrictions) {
            dest.writeParcelable(restriction, flags)
        }
        // Enums are written by constant name, not ordinal. Reordering constants leaves the output
        // unchanged, but renaming one changes it.
        dest.writeString(validationType.name)
        dest.writeString(validationPayload)
        dest.writeString(productCode)
        dest.writeSerializable(purchaseTimestamp)
        dest.writeSerializable(retrievedTimestamp)
        // expiry and startTime may be null and are passed to writeSerializable as they are, with
        // no separate presence flag.
        dest.writeSerializable(expiry)
        dest.writeSerializable(startTime)
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            duration.writeToParcel(dest, flags)
        }
        dest.writeString(giftedBy)
        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }
        dest.writeString(paymentMethod)
        dest.writeString(transactionId)
        // Like validationType, the activation status travels as its constant name.
        dest.writeString(activationStatus.name)
        dest.writeString(primaryColorHexCode)
        dest.writeString(primaryColorDarkHexCode)
        dest.writeString(secondaryColorHexCode)
        dest.writeString(secondaryColorDarkHexCode)
        dest.writeString(validationColorHexCode)
        dest.writeString(validationColorDarkHexCode)
        dest.writeInt(capabilities.size)
        for (capability in capabilities) {
            // Each capability writes its own fields directly, with no class tag, so a reader must
            // already know the element type.
            capability.writeToParcel(dest, flags)
        }
        dest.writeInt(_links.size)
        for (link in _links) {
            // Links are written with writeParcelable, so each one carries its class name like the
            // restrictions.
            dest.writeParcelable(link, flags)
        }
    }

    // Compares every constructor property in declaration order and returns false at the first
    // mismatch. Lists count as equal only when they have the same size and pairwise equal elements
    // in the same order.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketModel) return false

        if (ticketId != other.ticketId) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (description != other.description) return false
        if (ticketRef != other.ticketRef) return false
        if (bundleId != other.bundleId) return false
        if (agencyId != other.agencyId) return false
        if (productVariantPrice != other.productVariantPrice) return false
        if (purchasePrice != other.purchasePrice) return false
        if (productId != other.productId) return false
        if (productVariantId != other.productVariantId) return false
        if (activationExpiryDuration != other.activationExpiryDuration) return false
        if (timezone != other.timezone) return false
        if (restrictions != other.restrictions) return false
        if (validationType != other.validationType) return false
        if (validationPayload != other.validationPayload) return false
        if (productCode != other.productCode) return false
        if (purchaseTimestamp != other.purchaseTimestamp) return false
        if (retrievedTimestamp != other.retrievedTimestamp) return false
        if (expiry != other.expiry) return false
        if (startTime != other.startTime) return false
        if (duration != other.duration) return false
        if (giftedBy != other.giftedBy) return false
        if (metadata != other.metadata) return false
        if (paymentMethod != other.paymentMethod) return false
        if (transactionId != other.transactionId) return false
        if (activationStatus != other.activationStatus) return false
        if (primaryColorHexCode != other.primaryColorHexCode) return false
        if (primaryColorDarkHexCode != other.primaryColorDarkHexCode) return false
        if (secondaryColorHexCode != other.secondaryColorHexCode) return false
        if (secondaryColorDarkHexCode != other.secondaryColorDarkHexCode) return false
        if (validationColorHexCode != other.validationColorHexCode) return false
        if (validationColorDarkHexCode != other.validationColorDarkHexCode) return false
        if (capabilities != other.capabilities) return false
        if (_links != other._links) return false

        return true
    }

    // Folds the property hashes in the same order as equals, using result = 31 * result + next,
    // with each null counting as 0. For example, if ticketId hashes to 2 and title to 3, the
    // result is 65 after two steps, and a subTitle hash of 4 then gives 31 * 65 + 4 = 2019. Int
    // overflow wraps silently, which is harmless for hashing.
    override fun hashCode(): Int {
        var result = ticketId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (ticketRef?.hashCode() ?: 0)
        result = 31 * result + (bundleId?.hashCode() ?: 0)
        result = 31 * result + agencyId.hashCode()
        result = 31 * result + (productVariantPrice?.hashCode() ?: 0)
        result = 31 * result + (purchasePrice?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (productVariantId?.hashCode() ?: 0)
        result = 31 * result + (activationExpiryDuration?.hashCode() ?: 0)
        result = 31 * result + timezone.hashCode()
        result = 31 * result + restrictions.hashCode()
        // Enum hashCode is identity-based, so it is stable within one process but can differ
        // between runs. These hashes should not be persisted.
        result = 31 * result + validationType.hashCode()
        result = 31 * result + (validationPayload?.hashCode() ?: 0)
        result = 31 * result + (productCode?.hashCode() ?: 0)
        result = 31 * result + purchaseTimestamp.hashCode()
        result = 31 * result + retrievedTimestamp.hashCode()
        result = 31 * result + (expiry?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (giftedBy?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + activationStatus.hashCode()
        result = 31 * result + (primaryColorHexCode?.hashCode() ?: 0)
        result = 31 * result + (primaryColorDarkHexCode?.hashCode() ?: 0)
        result = 31 * result + (secondaryColorHexCode?.hashCode() ?: 0)
        result = 31 * result + (secondaryColorDarkHexCode?.hashCode() ?: 0)
        result = 31 * result + (validationColorHexCode?.hashCode() ?: 0)
        result = 31 * result + (validationColorDarkHexCode?.hashCode() ?: 0)
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + _links.hashCode()
        return result
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TicketModel> = ParcelCreator(5)
    }
}
