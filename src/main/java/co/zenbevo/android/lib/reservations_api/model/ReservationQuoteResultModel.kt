package co.zenbevo.android.lib.reservations_api.model

import kotlinx.serialization.Serializable

/** The price quoted for reserving a trip for the given passengers (ReservationsApi.fetchQuote). */
@Serializable
public class ReservationQuoteResultModel
