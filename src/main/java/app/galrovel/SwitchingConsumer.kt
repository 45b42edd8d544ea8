/*
 * Runs one of several actions in accept, chosen by the integer case fixed at construction, with
 * target holding the object that action works on. Case 0 reads an Intent flag and moves the
 * activity's pager, case 1 settles a surface request result against an encoder session, case 2
 * reports a surface as no longer in use, and any other case hands the result to a completer.
 */
package app.galrovel

import android.content.Intent
import androidx.camera.core.SurfaceRequest.Result
import androidx.camera.video.VideoEncoderSessionSurfaceAccess
import androidx.camera.view.SurfaceNotInUseAccess
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.core.util.Consumer
import app.util2.Logger2
import travel.ticketless.app.activities.galroVel.GalroVelActivity

class SwitchingConsumer(val case: Int, val target: Any?) : Consumer<Any> {
    override fun accept(res: Any) {
        when (case) {
            0 -> {
                val intent = res as Intent
                if (intent.getBooleanExtra("DEFAULT_TAB_NETWORK", false)) {
                    (target as GalroVelActivity).binding.viewPager.setCurrentItem(1, true)
                }
            }
            1 -> {
                val result = res as Result
                // The target must not be null here, or this case throws before anything is logged.
                val session = target!!
                Logger2.debug("VideoEncoderSession", "Surface can be closed: " + result.surface.hashCode())
                val surface = result.surface
                // This compares by identity. If the surface is the session's active one, the
                // session is cleared, marked ready to release and closed. Any other surface is
                // just released.
                if (surface === VideoEncoderSessionSurfaceAccess.getActiveSurface(session)) {
                    VideoEncoderSessionSurfaceAccess.clearActiveSurface(session)
                    VideoEncoderSessionSurfaceAccess.completeReadyToRelease(session)
                    VideoEncoderSessionSurfaceAccess.closeInternal(session)
                } else {
                    surface.release()
                }
            }
            2 -> {
                Logger2.debug("SurfaceViewImpl", "Safe to release surface.")
                SurfaceNotInUseAccess.onSurfaceNotInUse(target)
            }
            else -> (target as Completer<Any>).set(res as Result)
        }
    }
}
