package app.galrovel

import android.content.Intent
import androidx.camera.video.g_2
import androidx.concurrent.futures.b_2
import app.config.settings.SurfaceReleaseListener
import app.disruptions.SurfaceResult
import app.functions.Consumer
import app.util2.Logger2
import travel.ticketless.app.activities.galroVel.GalroVelActivity

/**
 * The case value fixes the expected types of both res and target; a mismatched pair fails on the
 * cast.
 */
class SwitchingConsumer(val case: Int, val target: Any?) : Consumer<Any> {
    override fun accept(res: Any) {
        when (case) {
            0 -> {
                val intent = res as Intent
                // A missing extra reads as false and leaves the pager where it is.
                if (intent.getBooleanExtra("DEFAULT_TAB_NETWORK", false)) {
                    (target as GalroVelActivity).binding.viewPager.c(1, true)
                }
            }
            1 -> {
                val result = res as SurfaceResult
                val session = target as g_2
                Logger2.debug("VideoEncoderSession", "Surface can be closed: " + result.surface.hashCode())
                val surface = result.surface
                // Only the surface held in session.e is cleared and passed back through session.m;
                // any other surface is released directly.
                if (surface === session.e) {
                    session.e = null
                    session.m.b(session.d)
                    session.a()
                } else {
                    surface.release()
                }
            }
            2 -> {
                Logger2.debug("SurfaceViewImpl", "Safe to release surface.")
                (target as SurfaceReleaseListener?)?.onSurfaceReleased()
            }
            else -> (target as b_2<Any>).b(res as SurfaceResult)
        }
    }
}
