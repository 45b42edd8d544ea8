/*
 * Drives the app to the travel map's Filter sheet. It checks that the sheet shows its filters by
 * their string text rather than their raw names, and that the Stops switch hides and then restores
 * the stop markers. Each step waits for the marker set to change before going on.
 */
package travel.ticketless.app.jobs

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import travel.ticketless.app.R
import travel.ticketless.app.device.Device
import travel.ticketless.app.device.MapTaps
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

/**
 * Map layers: the travel map's Filter sheet titles the stop types and the default place category by their strings; its Stops
 * switch takes the area's stop markers off the map and brings them back.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class MapLayersTest : MapMarkerTest() {
    @Test
    fun theLayersSheetTitlesItsFiltersByString() {
        val device = Device()
        device.start()
        device.tap("Travel")
        // The Filter button is found by its description string, so the test follows that
        // resource's text.
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.alert_settings_button_description))
        val sheet = device.screen()
        assertTrue(sheet.toString(), "Bike hire" in sheet && "Other places" in sheet)
        // Raw identifiers showing would mean a title was not turned into its string.
        assertFalse(sheet.toString(), "CycleHired" in sheet || "category_default" in sheet)
    }

    @Test
    fun theStopsSwitchTakesTheStopMarkersOffTheMapAndBack() {
        val device = Device()
        val map = mapRestingOver(device, MapQueryArea(53.79, 53.81, -1.565, -1.535, 16f))
        // Stop markers are those whose tag starts with MB; other markers, such as the travel shop,
        // are ignored.
        fun stops() = MapTaps.markers(map).map { it.first }.filter { it.startsWith("MB") }
        device.waitUntil(what = "the town's stop markers") { stops().isNotEmpty() }
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.alert_settings_button_description))

        device.switch("Stops")
        // Each switch change has to take effect before the next tap, or the second tap could be
        // checked against the wrong state.
        device.waitUntil(what = "no stop markers") { stops().isEmpty() }
        device.switch("Stops")
        device.waitUntil(what = "the stop markers back") { stops().isNotEmpty() }
    }
}
