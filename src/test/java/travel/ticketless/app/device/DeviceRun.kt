package travel.ticketless.app.device

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import mapmarker.VehicleMarker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import travel.ticketless.app.activities.main.travel.map.MapFragment

/**
 * The README's start command (build/device): not part of the test run (its name is no test's name).
 * System properties: device.start (launcher when empty, else an activity class or an intent action),
 * device.steps (`;`-separated: `tap TEXT`, `tap TEXT #N` (the N-th that reads TEXT), `tap @id/NAME`, `type @id/NAME TEXT` (or `type LABEL TEXT`, `type "A LABEL" TEXT`: the Compose field so labelled), `back`, `wait MILLIS`: lets MILLIS
 * milliseconds of background work pass, `waitfor TEXT`: waits until the screen reads TEXT (at most 20 s), `start ACTIVITY_OR_ACTION`: opens it as another app would, `area MINLAT MAXLAT
 * MINLNG MAXLNG ZOOM`: the travel map comes to rest over that area, as its camera would report it (the map does not
 * render here), `vehicle TEXT`: waits for a vehicle whose route, destination or vehicle reference reads TEXT among those
 * the travel map hands its vehicle manager, prints them, and selects it as a tap on its marker's info window does, `marker
 * ID`: waits for the stop, custom location or place marker of that id among those the travel map hands its managers,
 * prints them, and taps it as Google Maps hands a tap to the map's marker click listener), device.out (PNG folder).
 * Step `push JSON`: the app gets a push message whose payload is JSON, as Firebase hands it to the messaging service.
 * Step `later MINUTES`: MINUTES minutes pass for the work WorkManager holds back (a ticket's reminder), so work due by then runs.
 * Step `notification TITLE`: taps the notification of that title in the shade. After each step the shade's notifications are
 * printed (`[device] notifications:`, then `  ! TITLE: TEXT: SUB-TEXT` each).
 * Each step settles (about a second); `tap` and `type` wait up to 10 s for what they name to show.
 * Step `page`: does the browser's part with the last page sent to another app (Device.completePage).
 * Step `swipe left|right`: turns the pages on the screen to the next or the one before, as a swipe does; `swipe up|down`
 * scrolls the list on the screen on or back.
 * Step `work`: prints WorkManager's works (`[device] work:`, then `  ~ WORKER (UNIQUE NAME): STATE, last run RESULT` each).
 * Step `switch LABEL`: switches the switch on the row of LABEL (a map layers switch), as a finger on it does, and prints its state before and after.
 * Step `location LAT LNG`: the phone's GPS reports a fix there (Device.locate).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceRun {
    @Test
    fun run() {
        // An exception no one catches on a thread of the app: printed here, as Crashlytics' handler, which passes it on to
        // this one, then ends the JVM without a word.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("[device] uncaught on ${t.name}: ${e.stackTraceToString()}") }
        val device = Device()
        val out = File(System.getProperty("device.out") ?: "target/device")
        // the API stand-in (stubs/server) at ApiConfig's base URL (ticketless.api.baseUrl moves it), unless one listens there already
        runCatching { server.StubServer.create(java.net.URI(app.settings.ApiConfig.DEFAULT_BASE_URL).port).start() }
        device.start(System.getProperty("device.start")?.takeIf { it.isNotBlank() })
        device.print()
        device.screenshot(File(out, "screen-0.png"))
        val steps = System.getProperty("device.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            val word = step.substringBefore(' ')
            val rest = step.substringAfter(' ', "")
            when (word) {
                "tap" -> device.tap(rest)
                "switch" -> device.switch(rest)
                // a Compose field's label of several words in quotes: type "First name" Ada
                "type" -> if (rest.startsWith('"')) device.type(rest.drop(1).substringBefore('"'), rest.drop(1).substringAfter("\" ", ""))
                    else device.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                "back" -> device.back()
                "allow" -> device.allow()
                "page" -> device.completePage()
                "swipe" -> device.swipe(rest)
                "push" -> device.push(rest)
                "start" -> device.start(rest.ifBlank { null })
                "wait" -> device.pause(rest.toLong())
                "area" -> rest.split(' ').map(String::toDouble).let { (minLat, maxLat, minLng, maxLng, zoom) ->
                    travelMap(device).googleMapOrchestrator.listeners.filterIsInstance<app.map.marker.MapQueryAreaEmitter>().single()
                        .queryEvents.onNext(travel.ticketless.app.ui.googleMap.model.MapQueryArea(minLat, maxLat, minLng, maxLng, zoom.toFloat()))
                }
                "vehicle" -> selectVehicle(device, rest)
                "later" -> device.later(rest.toLong())
                "notification" -> device.tapNotification(rest)
                "marker" -> tapMarker(device, rest)
                "waitfor" -> device.waitFor(rest)
                "location" -> rest.split(' ').map(String::toDouble).let { (lat, lng) -> device.locate(lat, lng) }
                "work" -> device.works().also { println("[device] work:") }.forEach { println("  ~ $it") }
                else -> error("Unknown step: $step")
            }
            device.print()
            device.screenshot(File(out, "screen-${i + 1}.png"))
        }
    }

    private fun travelMap(device: Device): MapFragment {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return (device.activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::all).filterIsInstance<MapFragment>().single()
    }

    private fun selectVehicle(device: Device, text: String) {
        val map = travelMap(device)
        @Suppress("UNCHECKED_CAST")
        fun handed() = map.viewModel.vehiclesData.value.orEmpty() as List<VehicleMarker>
        fun VehicleMarker.reads() = text in listOf(route, destination, vehicleRef)
        device.waitUntil(what = "a vehicle reading $text on the travel map") { handed().any { it.reads() } }
        println("[device] vehicles the travel map hands its vehicle manager:")
        handed().forEach { println("[device]   ${it.route} to ${it.destination} (${it.vehicleRef}) at ${it.location?.latitude}, ${it.location?.longitude}") }
        MapTaps.tapInfoWindow(map, handed().first { it.reads() })
        device.settle()
    }

    private fun tapMarker(device: Device, id: String) {
        val map = travelMap(device)
        device.waitUntil(what = "a marker $id on the travel map") { MapTaps.markers(map).any { it.first == id } }
        println("[device] stop, custom location and place markers the travel map hands its managers:")
        MapTaps.markers(map).forEach { (markerId, at) -> println("[device]   $markerId at ${at.latitude}, ${at.longitude}") }
        MapTaps.tapMarker(map, id)
        device.settle()
    }
}
