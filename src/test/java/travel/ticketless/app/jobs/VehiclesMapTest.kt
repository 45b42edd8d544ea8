package travel.ticketless.app.jobs

import app.map.marker.MapQueryAreaEmitter
import mapmarker.VehicleMarker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Fleet
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.device.Device
import travel.ticketless.app.device.MapTaps
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import travel.ticketless.app.ui.panel.BottomPanelFragment.State

/**
 * Vehicles on the travel map: once the map comes to rest over an area, the buses the stand-in's timetable puts in and
 * around it are the vehicles the map hands its vehicle manager (the map itself does not render under Robolectric, so
 * the test hands on the area the map's camera would report); a vehicle selected (a tap on its marker's info window,
 * handed to the vehicle manager as the map hands it) opens its details panel.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class VehiclesMapTest : MapMarkerTest() {
    @Suppress("UNCHECKED_CAST")
    private fun MapFragment.vehicles() = viewModel.vehiclesData.value.orEmpty() as List<VehicleMarker>

    private fun VehicleMarker.where() = "${route} to ${destination}" to Pair(location!!.latitude, location.longitude)

    @Test
    fun theBusesAroundTheAreaTheMapRestsOverAreItsVehiclesAndFollowTheMap() {
        val device = Device()
        // the camera rests by the College, where route 2 starts (a bus always waits there for its next departure)
        val map = mapRestingOver(device, MapQueryArea(53.800, 53.802, -1.563, -1.561, 16f))
        device.waitUntil(what = "the College's buses") { map.vehicles().any { it.where() == ("2 to Park Lane" to (53.801 to -1.562)) } }
        // the vehicles of the area and around it (three times its size), none of route 1, which runs further east
        assertTrue(map.vehicles().map { it.where() }.toString(), map.vehicles().all {
            it.route == "2" && it.location!!.latitude in 53.798..53.804 && it.location.longitude in -1.565..-1.559
        })

        // the map moves on to the Railway Station, where route 1 starts: its vehicles replace the College's
        map.googleMapOrchestrator.listeners.filterIsInstance<MapQueryAreaEmitter>().single()
            .queryEvents.onNext(MapQueryArea(53.807, 53.809, -1.540, -1.538, 16f))
        device.waitUntil(what = "the station's buses") { map.vehicles().any { it.where() == ("1 to Hospital" to (53.808 to -1.539)) } }
        assertTrue(map.vehicles().map { it.where() }.toString(), map.vehicles().all { it.route == "1" && it.location!!.latitude > 53.805 })
    }

    @Test
    fun aSelectedVehicleOpensItsDetailsPanel() {
        val device = Device()
        val map = mapRestingOver(device, MapQueryArea(53.807, 53.809, -1.540, -1.538, 16f))
        device.waitUntil(what = "the station's buses") { map.vehicles().any { it.destination == "Hospital" } }
        val panel = map.findBottomPanel()!!
        assertEquals(State.Hidden, panel.state)

        // the rider taps the route 1 bus waiting at the station for the Hospital (its marker's info window)
        val bus = map.vehicles().first { it.destination == "Hospital" }
        MapTaps.tapInfoWindow(map, bus)
        val registration = Fleet.buses.single { it.ref == bus.vehicleRef }.registration
        device.waitFor(registration)
        assertEquals(State.HalfExpanded, panel.state)
        val screen = device.screen()
        assertTrue(screen.toString(), screen.containsAll(listOf("1", "Hospital", registration, "Contactless", "Ticket machine on", "Wi-Fi")))
        // its marker is drawn as the selected one, the others not
        device.waitUntil(what = "the bus's marker selected") { map.vehicles().single { it.selected == true }.id == bus.id }

        device.back()
        assertEquals(State.Hidden, panel.state)
    }

    @Test
    fun aVehicleTheDetailsApiDoesNotKnowShowsItsRouteAndAnError() {
        val device = Device()
        val map = mapRestingOver(device, MapQueryArea(53.807, 53.809, -1.540, -1.538, 16f))
        device.waitUntil(what = "the station's buses") { map.vehicles().any { it.destination == "Hospital" } }

        // a bus of another operator, whose details the stand-in's fleet does not hold
        val bus = map.vehicles().first { it.destination == "Hospital" }.copy(id = "other-1", vehicleRef = "other-bus")
        MapTaps.tapInfoWindow(map, bus)
        device.waitFor("Hospital")
        device.waitFor("Try again")
        assertTrue(device.screen().toString(), device.screen().none { it.startsWith("YX") || it == "Ticket types" })
    }
}
