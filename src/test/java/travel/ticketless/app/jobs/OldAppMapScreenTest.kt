/*
 * Runs the older app's map activity under Robolectric, with the maps renderer replaced by a
 * dynamic proxy that answers with this test's camera and visible region. Opening the screen takes
 * a fixed order: choose the list tab, put a proxy into each maps factory's static field, call
 * onMapReady by hand, then fire camera idle. Stops are then passed straight to the near-stops
 * view's fetcher and read back from that view's ListView adapter. `camera` can be changed, so a
 * test can zoom out and fire idle again, and the After hook clears the factory fields.
 */
package travel.ticketless.app.jobs

import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.lanraren.buschecker.MyApplication
import com.lanraren.buschecker.datamodel.v2.TransitStop
import com.lanraren.buschecker.map.CameraMonitor
import com.lanraren.buschecker.providers.TransitStopsProvider
import com.lanraren.buschecker.ui.activity.TransitMapActivity
import com.lanraren.buscheckeruklite.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The older app's map screen: when the camera comes to rest close enough, the stops its fetcher finds there are listed nearest first. */
@RunWith(RobolectricTestRunner::class)
// The floating-button library ships its classes without stack map frames (fine on Android): instrumenting them adds the frames.
@Config(application = MyApplication::class, instrumentedPackages = ["com.software.shell"])
class OldAppMapScreenTest {
    /**
     * Zoom 15 is above 14, so stops are listed. The zoom test swaps in 13 to go below that level.
     */
    private var camera = CameraPosition(LatLng(53.7965, -1.5475), 15f, 0f, 0f)
    /**
     * All three stops used below lie inside these bounds; Briggate, for example, at 53.7985,
     * -1.5415, is within 53.792–53.801 and -1.556 to -1.539.
     */
    private val visible = LatLngBounds(LatLng(53.792, -1.556), LatLng(53.801, -1.539))

    /** The maps renderer doesn't run under Robolectric (onMapReady never comes): this one answers our camera and nothing else. */
    private fun renderer(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        val answer = method.returnType
        // The answer depends only on the called method's return type, so every method returning
        // CameraPosition gets `camera`, whatever its arguments.
        when {
            answer == CameraPosition::class.java -> camera
            // Builds the four corners from the bounds: near left is the southwest corner, near
            // right takes the south latitude and east longitude, far left takes the north latitude
            // and west longitude, and far right is the northeast corner.
            answer == VisibleRegion::class.java -> visible.run { VisibleRegion(southwest, LatLng(southwest.latitude, northeast.longitude), LatLng(northeast.latitude, southwest.longitude), northeast, this) }
            // Primitive return types need a real value, because a proxy that returns null for a
            // primitive throws NullPointerException.
            answer == java.lang.Boolean.TYPE -> false
            answer == Integer.TYPE -> 0
            answer == java.lang.Float.TYPE -> 0f
            // An interface return type gets its own proxy of the same kind, so nested delegates
            // answer in the same way.
            answer.isInterface -> renderer(answer)
            else -> null
        }
    }

    /**
     * Each factory's static field, made accessible here, is set to a proxy when the screen opens
     * and to null after each test.
     */
    private val factories = listOf(BitmapDescriptorFactory::class.java, CameraUpdateFactory::class.java)
        .map { it.getDeclaredField("zza").apply { isAccessible = true } }

    @After
    fun restore() {
        // Clearing the fields means the next test starts with no delegate left over from this one.
        factories.forEach { it.set(null, null) }
    }

    /**
     * Walks the class and then its superclasses, and reads the first declared field with this
     * name. firstNotNullOf throws if no class in the chain declares it.
     */
    private fun field(owner: Any, name: String): Any? =
        generateSequence<Class<*>>(owner.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.find { it.name == name } }
            .apply { isAccessible = true }.get(owner)

    /** Starts the screen on its list, lets the map come up and its camera rest over Leeds city centre. */
    private fun openScreenOverTheCentre(): TransitMapActivity {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(TransitMapActivity::class.java).setup().get()
        // Choosing the list tab puts the stops list on screen, which is where the tests read stops
        // from.
        activity.findViewById<RadioButton>(R.id.mapactivity_list_radiobutton).performClick()
        // The map is still unset, since the real renderer's onMapReady never arrives here.
        assertNull(field(activity, "map"))
        // Each factory field gets a proxy of that field's declared type.
        factories.forEach { it.set(null, renderer(it.type)) }
        // onMapReady is called by hand with a GoogleMap around a proxied delegate, so the
        // activity's map setup runs.
        activity.onMapReady(GoogleMap(renderer(IGoogleMapDelegate::class.java) as IGoogleMapDelegate))
        (field(activity, "cameraMonitor") as CameraMonitor).onCameraIdle()
        return activity
    }

    /**
     * The first entry of `mapViews` is the near-stops view; `!!` fails if it is null.
     */
    private fun nearStops(activity: TransitMapActivity) = (field(activity, "mapViews") as Array<*>)[0]!!

    private fun stopsFetcher(activity: TransitMapActivity) = field(nearStops(activity), "stopsProvider") as TransitStopsProvider

    private fun stop(code: String, name: String, lat: Double, lng: Double) = TransitStop(code, name, LatLng(lat, lng), null)

    private fun listedStops(activity: TransitMapActivity): List<String> {
        val list = field(nearStops(activity), "listView") as ListView
        // Builds each adapter row's view and reads its text1, giving the names in the order shown.
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(android.R.id.text1).text.toString() }
    }

    @Test
    fun theStopsFoundWhereTheCameraRestsAreListedNearestFirst() {
        val activity = openScreenOverTheCentre()

        // The stops are passed in farthest first, so the listed order must come from sorting.
        stopsFetcher(activity).notifyStopsLoaded(listOf(
            stop("450030", "Briggate", 53.7985, -1.5415), stop("450010", "Park Row", 53.7967, -1.5477),
            stop("450020", "City Square", 53.7960, -1.5470)))

        // Measured from the camera target 53.7965, -1.5475: Park Row is off by 0.0002 in each
        // axis, City Square by 0.0005, and Briggate by about 0.002 and 0.006.
        assertEquals(listOf("Park Row", "City Square", "Briggate"), listedStops(activity))
    }

    @Test
    fun zoomedOutBelow14TheZoomAdviceShowsAndNoStopsAreListed() {
        val activity = openScreenOverTheCentre()
        stopsFetcher(activity).notifyStopsLoaded(listOf(stop("450010", "Park Row", 53.7967, -1.5477)))
        assertEquals(listOf("Park Row"), listedStops(activity))

        // Only the zoom changes, to 13, while the target stays the same; the next idle then takes
        // the zoomed-out path.
        camera = CameraPosition(camera.target, 13f, 0f, 0f)
        (field(activity, "cameraMonitor") as CameraMonitor).onCameraIdle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ZoomAdviceView).visibility)
        assertEquals(emptyList<String>(), listedStops(activity))
    }
}
