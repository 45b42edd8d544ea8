package app.index

/**
 * The tickets API (base URL ticketsApiUrl, "Ticket Api" version 2): the Retrofit service the
 * tickets module registers (app.di.definitions.SingleDefinition 1 builds it through
 * ApiRetrofitClient) and IndexSource is built over.
 */
interface TicketApi
