/*
 * Value holder for one vehicle's static details: its registration, a sub-type image as raw bytes,
 * and ticket, payment, accessibility and feature models. equals and hashCode compare the image by
 * content through Arrays, so two separate arrays with the same bytes count as equal and hash
 * alike. The other fields use their own equals and hashCode. toString builds its text in one
 * StringBuilder, filled partly by AgencyUtils.appendStrings and partly by direct appends.
 */
package app.vehicle.details

import co.zenbevo.android.lib.dvd.model.VehicleDetailsAccessibilityModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsFeaturesModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsPaymentMethodsModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsTicketTypesModel
import app.agency.AgencyUtils

import java.util.Arrays

class VehicleDetails(
    val vehicleReg: String?,
    val vehicleSubTypeImage: ByteArray?,
    val ticketTypes: VehicleDetailsTicketTypesModel?,
    val paymentMethods: VehicleDetailsPaymentMethodsModel?,
    val accessibility: VehicleDetailsAccessibilityModel?,
    val features: VehicleDetailsFeaturesModel?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as VehicleDetails
        if (vehicleReg != that.vehicleReg) return false
        // Under != byte arrays compare by identity, so content equality needs Arrays.equals; a
        // null image equals only a null image.
        if (vehicleSubTypeImage != null) {
            if (!Arrays.equals(vehicleSubTypeImage, that.vehicleSubTypeImage)) return false
        } else if (that.vehicleSubTypeImage != null) return false
        if (ticketTypes != that.ticketTypes) return false
        if (paymentMethods != that.paymentMethods) return false
        if (accessibility != that.accessibility) return false
        // Negated test: the result is true when both feature models are null or both are present
        // and equal.
        return !if (features != null) features != that.features else that.features != null
    }

    /**
     * Uses the same fields as equals, folded in as 31 * result + fieldHash with 0 for null, so
     * equal objects hash alike; Arrays.hashCode keeps the image hash consistent with content
     * equality.
     */
    override fun hashCode(): Int {
        var result: Int
        result = if (vehicleReg != null) vehicleReg.hashCode() else 0
        result = 31 * result + if (vehicleSubTypeImage != null) Arrays.hashCode(
            vehicleSubTypeImage
        ) else 0
        result = 31 * result + if (ticketTypes != null) ticketTypes.hashCode() else 0
        result = 31 * result + if (paymentMethods != null) paymentMethods.hashCode() else 0
        result = 31 * result + if (accessibility != null) accessibility.hashCode() else 0
        result = 31 * result + if (features != null) features.hashCode() else 0
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("VehicleDetails(vehicleReg=")
        // Appends the registration, the image label, the image contents and the ticketTypes label
        // in one call; Arrays.toString yields "null" for a null image.
        AgencyUtils.appendStrings(
            builder,
            vehicleReg,
            ", vehicleSubTypeImage=",
            Arrays.toString(vehicleSubTypeImage),
            ", ticketTypes="
        )
        builder.append(ticketTypes)
        builder.append(", paymentMethods=")
            .append(paymentMethods)
            .append(", accessibility=")
            .append(accessibility)
            .append(", features=")
            .append(features)
            .append(")")
        return builder.toString()
    }
}
