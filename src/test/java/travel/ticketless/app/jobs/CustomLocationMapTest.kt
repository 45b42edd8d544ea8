package travel.ticketless.app.jobs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.map.marker.MapQueryAreaEmitter
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.device.Device
import travel.ticketless.app.ui.googleMap.manager.GoogleMapCustomLocationManager
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import java.lang.reflect.Proxy

/**
 * Custom locations on the map: the operator's own locations (the stand-in's travel shop) are marked on the travel map
 * once the map comes to rest over them (the custom location manager's markers; the map itself does not render under
 * Robolectric, so the test hands on the area the map's camera would report).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CustomLocationMapTest : StandInServerTest() {
    /** Marker icons need the maps renderer's descriptor factory, which Play services sets up; here it wraps the bitmap. */
    private val factory = BitmapDescriptorFactory::class.java.getDeclaredField("zza").apply { isAccessible = true }

    @Before
    fun descriptorFactory() {
        val type = factory.type
        factory.set(null, Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, args -> ObjectWrapper.wrap<Any>(args?.firstOrNull() ?: Unit) })
    }

    @After
    fun noDescriptorFactory() = factory.set(null, null)

    @Test
    fun theOperatorsTravelShopIsMarkedOnTheMap() {
        val device = Device()
        device.start()
        device.tap("Travel")
        device.pause(3000)

        val map = fragments(device.activity as FragmentActivity).filterIsInstance<MapFragment>().single()
        // the camera comes to rest over the town centre at street zoom
        map.googleMapOrchestrator.listeners.filterIsInstance<MapQueryAreaEmitter>().single()
            .queryEvents.onNext(MapQueryArea(53.795, 53.805, -1.555, -1.545, 16f))
        val customLocations = map.googleMapOrchestrator.listeners.filterIsInstance<GoogleMapCustomLocationManager>().single()
        fun markers() = customLocations.pendingMarkers.values.map { it.itemId to it.favourite }
        repeat(15) { if (markers().isEmpty()) device.pause(1000) }
        assertEquals(listOf("mtb-travel-shop" to false), markers())
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all)
    }
}
