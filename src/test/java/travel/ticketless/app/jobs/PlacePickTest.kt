package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * The travel map's search: a place picked from the stand-in's results opens the place's panel, its header showing the
 * place's name.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class PlacePickTest : StandInServerTest() {
    @Test
    fun aPickedPlaceOpensItsPanel() {
        val device = Device()
        device.start()
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Mill")
        device.tap("Millbrook")
        device.waitUntil { device.activity?.javaClass?.simpleName == "InfoPanelActivity" && "Millbrook" in device.screen() }
        assertEquals("InfoPanelActivity", device.activity?.javaClass?.simpleName)
        assertTrue(device.screen().toString(), "Millbrook" in device.screen())
    }
}
