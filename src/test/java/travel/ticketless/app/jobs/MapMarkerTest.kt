package travel.ticketless.app.jobs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.map.marker.MapQueryAreaEmitter
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.junit.After
import org.junit.Before
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.device.Device
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import java.lang.reflect.Proxy

/**
 * Job tests that read the travel map's marker managers (the map itself does not render under Robolectric).
 */
abstract class MapMarkerTest : StandInServerTest() {
    /** Marker icons need the maps renderer's descriptor factory, which Play services sets up; here it wraps the bitmap. */
    private val factory = BitmapDescriptorFactory::class.java.getDeclaredField("zza").apply { isAccessible = true }

    @Before
    fun descriptorFactory() {
        val type = factory.type
        factory.set(null, Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, args -> ObjectWrapper.wrap<Any>(args?.firstOrNull() ?: Unit) })
    }

    @After
    fun noDescriptorFactory() = factory.set(null, null)

    /** The travel map on the device's screen. */
    protected fun mapFragment(device: Device): MapFragment {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return (device.activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::all).filterIsInstance<MapFragment>().single()
    }

    /** Starts the app on the travel map and has the map come to rest over [area], as its camera would report it. */
    protected fun mapRestingOver(device: Device, area: MapQueryArea): MapFragment {
        device.start()
        device.tap("Travel")
        device.waitUntil(what = "the travel map") {
            runCatching { mapFragment(device).googleMapOrchestrator.listeners.any { it is MapQueryAreaEmitter } }.getOrDefault(false)
        }
        val map = mapFragment(device)
        map.googleMapOrchestrator.listeners.filterIsInstance<MapQueryAreaEmitter>().single().queryEvents.onNext(area)
        return map
    }
}
