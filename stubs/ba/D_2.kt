// Stand-in for the Mobile Ads shared-preference settings (play-services-ads is not served): the values that
// MeasurementTask kind 14 loads from the "admob" preferences on a background thread, under lock a.
package ba

import android.content.SharedPreferences
import com.google.android.gms.internal.ads.Yb_2
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

class D_2 {
    @JvmField val a = Any()
    lateinit var f: SharedPreferences
    lateinit var g: SharedPreferences.Editor
    @JvmField var h = true
    @JvmField var i: String? = ""
    @JvmField var j: String? = ""
    @JvmField var k = false
    @JvmField var l: String? = ""
    @JvmField var m: String? = ""
    @JvmField var n: String? = ""
    @JvmField var o = -1
    @JvmField var p = Yb_2("", 0L)
    @JvmField var q = 0L
    @JvmField var r = -1L
    @JvmField var s = -1
    @JvmField var t = 0
    @JvmField var u: Set<String>? = emptySet()
    @JvmField var v = JSONObject()
    @JvmField var w = false
    @JvmField var x = false
    @JvmField var y: String? = null
    @JvmField var z: String? = null
    @JvmField var A = false
    @JvmField var B: String? = ""
    @JvmField var C: String? = "{}"
    @JvmField var D = -1
    @JvmField var E = -1
    @JvmField var F = 0L

    /** Counted down once the settings are loaded; readers wait on it. */
    @JvmField val loaded = CountDownLatch(1)

    /** Marks the settings loaded. */
    fun n() = loaded.countDown()
}
