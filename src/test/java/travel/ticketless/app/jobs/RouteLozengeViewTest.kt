/*
 * Builds a RouteLozengeView directly and sets its name and colours through its properties. It then
 * reads back the inner name TextView and colour ImageView to check the text, the tint, the text
 * alpha, and the whole view's alpha as selection changes.
 */
package travel.ticketless.app.jobs

import android.app.Application
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.RouteLozengeView

/** The route lozenge that arrivals, stops and journeys show: the route's name on its colour, dimmed when not selected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteLozengeViewTest {
    @Test
    fun theLozengeShowsTheRouteInItsColoursAndDimsWhenNotSelected() {
        val context = RuntimeEnvironment.getApplication()
        val view = RouteLozengeView(context)
        val name = view.findViewById<TextView>(R.id.route_lozenge_name)
        val shape = view.findViewById<ImageView>(R.id.route_lozenge_color)
        view.routeName = "X6"
        view.lozengeColor = Color.RED
        view.textColor = Color.WHITE
        assertEquals("X6", name.text.toString())
        assertEquals(Color.RED, shape.imageTintList!!.defaultColor)
        // The expected text alpha is the text_color_alpha_factor dimension scaled to 0–255 and
        // truncated. A factor of 0.5, for example, would give 127, so the white text is expected
        // translucent, not opaque.
        val alpha = (ResourcesCompat.getFloat(context.resources, R.dimen.text_color_alpha_factor) * 255).toInt()
        assertEquals(Color.argb(alpha, 255, 255, 255), name.currentTextColor)
        view.setLozengeSelected(false)
        assertEquals(0.38f, view.alpha)
        view.setLozengeSelected(true)
        // Selection is restored before the colour is cleared, so the next check reads the selected
        // alpha of 1. A null colour removes the tint rather than leaving red.
        view.lozengeColor = null
        assertEquals(1f, view.alpha)
        assertNull(shape.imageTintList)
    }
}
