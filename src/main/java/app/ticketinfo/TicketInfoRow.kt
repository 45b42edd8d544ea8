/*
 * One displayed ticket detail: its title, its content and a text-size flag.
 */
package app.ticketinfo

internal data class TicketInfoRow(
    val title: String,
    val content: String,
    val largeText: Boolean
)
