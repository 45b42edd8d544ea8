package travel.ticketless.app.jobs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.R
import travel.ticketless.app.activities.infoPanel.InfoPanelDialogFragment
import travel.ticketless.app.device.Device

/**
 * The travel map's search: a place picked from the stand-in's results opens the place's panel, its header showing the
 * place's name and the directions button. The panel's window opens before the activity's own, so it is read from the
 * panel's dialog (the harness lists only the windows after the activity's).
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
        device.pause(2000)
        device.tap("Millbrook")
        device.pause(2000)
        val activity = device.activity as FragmentActivity
        assertEquals("travel.ticketless.app.activities.infoPanel.InfoPanelActivity", activity.javaClass.name)
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<InfoPanelDialogFragment>().single()
        val window = panel.requireDialog().window!!.decorView
        val name = window.findViewById<TextView>(R.id.stopName)
        assertTrue(name.isShown)
        assertEquals("Millbrook", name.text.toString())
        assertTrue(window.findViewById<View>(R.id.buttonDirections).isShown)
    }
}
