package travel.ticketless.app.jobs

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import travel.ticketless.app.R
import travel.ticketless.app.device.Device

/** Map layers: the travel map's Filter sheet titles the stop types and the default place category by their strings. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class MapLayersTest : MapMarkerTest() {
    @Test
    fun theLayersSheetTitlesItsFiltersByString() {
        val device = Device()
        device.start()
        device.tap("Travel")
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.alert_settings_button_description))
        val sheet = device.screen()
        assertTrue(sheet.toString(), "Bike hire" in sheet && "Other places" in sheet)
        assertFalse(sheet.toString(), "CycleHired" in sheet || "category_default" in sheet)
    }
}
