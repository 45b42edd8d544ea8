package travel.ticketless.app.device

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import mapmarker.Vehicle
import mapmarker.VehicleMarker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import travel.ticketless.app.activities.main.travel.map.MapEventHandler
import travel.ticketless.app.activities.main.travel.map.MapFragment

/**
 * The README's start command (build/device): not part of the test run (its name is no test's name).
 * System properties: device.start (launcher when empty, else an activity class or an intent action),
 * device.steps (`;`-separated: `tap TEXT`, `tap TEXT #N` (the N-th that reads TEXT), `tap @id/NAME`, `type @id/NAME TEXT`, `type "LABEL" TEXT` (a Compose field by its label), `back`, `wait MILLIS`: lets MILLIS
 * milliseconds of background work pass, `start ACTIVITY_OR_ACTION`: opens it as another app would, `area MINLAT MAXLAT
 * MINLNG MAXLNG ZOOM`: the travel map comes to rest over that area, as its camera would report it (the map does not
 * render here), `vehicle TEXT`: waits for a vehicle whose route, destination or vehicle reference reads TEXT among those
 * the travel map hands its vehicle manager, prints them, and selects it as a tap on its marker does), device.out (PNG
 * folder).
 * Step `push JSON`: the app gets a push message whose payload is JSON, as Firebase hands it to the messaging service.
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
                "type" -> if (rest.startsWith('"')) device.type(rest.drop(1).substringBefore('"'), rest.drop(1).substringAfter("\" ", ""))
                    else device.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                "back" -> device.back()
                "allow" -> device.allow()
                "push" -> device.push(rest)
                "start" -> device.start(rest.ifBlank { null })
                "wait" -> device.pause(rest.toLong())
                "area" -> rest.split(' ').map(String::toDouble).let { (minLat, maxLat, minLng, maxLng, zoom) ->
                    travelMap(device).googleMapOrchestrator.listeners.filterIsInstance<app.map.marker.MapQueryAreaEmitter>().single()
                        .queryEvents.onNext(travel.ticketless.app.ui.googleMap.model.MapQueryArea(minLat, maxLat, minLng, maxLng, zoom.toFloat()))
                }
                "vehicle" -> selectVehicle(device, rest)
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
        MapEventHandler(map).invoke(Vehicle(handed().first { it.reads() }))
        device.settle()
    }
}
