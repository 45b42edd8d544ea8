package travel.ticketless.app.jobs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.junit.After
import org.junit.Before
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.device.Device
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
}
