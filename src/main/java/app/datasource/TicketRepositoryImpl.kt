package app.datasource

import android.content.Context
import tickets.TicketRepository

/** The link opener; context opens the link when the caller gives none. */
class TicketRepositoryImpl(val context: Context) : TicketRepository
