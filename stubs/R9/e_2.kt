// Stand-in for the Mobile Ads banner size (play-services-ads is not served): width and height in dp. k is the
// invalid size (0 x 0) an adaptive size falls back to when the screen can't be measured; d marks a size as
// anchored adaptive.
package R9

import android.content.Context

class e_2(val width: Int, val height: Int) {
    @JvmField
    var d: Boolean = false

    /** The height in pixels on [context]'s screen. */
    fun a(context: Context): Int = Math.round(height * context.resources.displayMetrics.density)

    companion object {
        @JvmField
        val k = e_2(0, 0)
    }
}
