package travel.ticketless.app.ui.icons

import androidx.annotation.DrawableRes
import travel.ticketless.app.R

/**
 * The icon of a transit mode or a kind of place, as markers, rows and notifications draw it.
 * Callers read the drawable under several names (iconRes, drawableRes, res, iconResource, drawableId).
 */
enum class TicketlessTransitIcon(@DrawableRes val iconRes: Int) {
    Air(R.drawable.ic_mode_air),
    Bus(R.drawable.ic_mode_bus),
    CableCar(R.drawable.ic_mode_cable_car),
    Car(R.drawable.ic_mode_car),
    CycleHired(R.drawable.ic_mode_cycle),
    CycleOwned(R.drawable.ic_mode_cycle),
    ElectricVehicle(R.drawable.ic_mode_car),
    Ferry(R.drawable.ic_mode_ferry),
    Funicular(R.drawable.ic_mode_cable_car),
    Gondola(R.drawable.ic_mode_cable_car),
    LatLng(R.drawable.ic_place_pin),
    Locality(R.drawable.ic_place_locality),
    POI(R.drawable.ic_place_poi),
    Parking(R.drawable.ic_place_parking),
    Postcode(R.drawable.ic_place_pin),
    PostcodeBlack(R.drawable.ic_place_pin_black),
    Rail(R.drawable.ic_mode_rail),
    Road(R.drawable.ic_place_road),
    Saved(R.drawable.ic_favorite),
    SearchResult(R.drawable.ic_place_pin),
    Subway(R.drawable.ic_mode_subway),
    Tram(R.drawable.ic_mode_tram),
    Transit(R.drawable.ic_mode_transit),
    Unknown(R.drawable.ic_place_pin),
    Walking(R.drawable.ic_mode_walk);

    @get:DrawableRes
    val drawableRes: Int get() = iconRes

    @get:DrawableRes
    val res: Int get() = iconRes

    @get:DrawableRes
    val iconResource: Int get() = iconRes

    @get:DrawableRes
    val drawableId: Int get() = iconRes
}
