package tickets

/**
 * Marks the ticket details header: its view holder, which TicketDetailsRowBuilder looks for at
 * position 0 to expand or collapse it, and the adapter that keeps the expanded flag.
 */
interface ExpandableRow
