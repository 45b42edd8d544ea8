/*
 * Holds a list of tickets decoded from JSON (keys "items" and "_links"), together with their links
 * and a timestamp, and writes all three to an Android Parcel. When the timestamp is missing from
 * the input, it falls back to the Unix epoch in UTC. The Parcel layout is the ticket count, then
 * each ticket, then the link count, then each link, then the timestamp as a Serializable.
 */
package co.zenbevo.android.lib.models_common.tickets

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import parcel.ParcelCreator
import app.serial.ZonedDateTimeSerializer
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

@Serializable
data class TicketListModel(
    @SerialName("items")
    val tickets: List<TicketModel>,
    @SerialName("_links")
    val _links: List<LinkModel>,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val timestamp: ZonedDateTime = Instant.EPOCH.atZone(ZoneOffset.UTC)
) : Parcelable {

    /**
     * Linear scan that returns the first ticket with a matching ticketId, or null if none matches
     * or the list is empty.
     */
    fun findTicket(ticketId: String): TicketModel? =
        tickets.find { it.ticketId == ticketId }

    override fun describeContents(): Int = 0

    // Only the tickets take part in equality; links and timestamp are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TicketListModel
        return tickets == other.tickets
    }

    override fun hashCode(): Int = tickets.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is preceded by its size so the reading side knows how many entries follow, and
        // it must read them back in this same order.
        dest.writeInt(tickets.size)
        for (ticket in tickets) {
            // Tickets write their own fields inline, unlike links, which go through
            // writeParcelable and so also record their class.
            ticket.writeToParcel(dest, flags)
        }
        dest.writeInt(_links.size)
        for (link in _links) {
            dest.writeParcelable(link, flags)
        }
        dest.writeSerializable(timestamp)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TicketListModel> = ParcelCreator(3)
    }
}
