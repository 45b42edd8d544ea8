/*
 * Maps a place's type to the res value of a transit icon for that place. Several types share one
 * icon: both bus kinds give Bus, and Monorail and Underground both give Subway.
 */
package app.ticket.display

import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceType
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

val PlaceModel.placeIconRes: Int
    get() = when (type) {
        PlaceType.Address -> TicketlessTransitIcon.Road
        PlaceType.Airport -> TicketlessTransitIcon.Air
        PlaceType.Bicycle -> TicketlessTransitIcon.CycleHired
        PlaceType.Cable -> TicketlessTransitIcon.CableCar
        PlaceType.Derived -> TicketlessTransitIcon.POI
        PlaceType.Ferry -> TicketlessTransitIcon.Ferry
        PlaceType.Funicular -> TicketlessTransitIcon.Funicular
        PlaceType.Geolocation -> TicketlessTransitIcon.LatLng
        PlaceType.Gondola -> TicketlessTransitIcon.Gondola
        PlaceType.LocalAuthority -> TicketlessTransitIcon.Locality
        PlaceType.LocalBus -> TicketlessTransitIcon.Bus
        PlaceType.LongDistanceBus -> TicketlessTransitIcon.Bus
        PlaceType.Monorail -> TicketlessTransitIcon.Subway
        PlaceType.Parking -> TicketlessTransitIcon.Parking
        // A place with no type falls back to the postcode icon, as does any type not listed,
        // through the else branch.
        null -> TicketlessTransitIcon.Postcode
        PlaceType.Postcode -> TicketlessTransitIcon.Postcode
        PlaceType.Underground -> TicketlessTransitIcon.Subway
        PlaceType.Rail -> TicketlessTransitIcon.Rail
        PlaceType.Tram -> TicketlessTransitIcon.Tram
        PlaceType.Unknown -> TicketlessTransitIcon.Unknown
        PlaceType.Transit -> TicketlessTransitIcon.Transit
        else -> TicketlessTransitIcon.Postcode
    }.res
