package cameraimpl

import surface.SurfaceUpdateListener

/** A surface update: the listeners its config holds and those still pending. */
open class SurfaceUpdate {
    @JvmField
    val config = Config()

    @JvmField
    val pendingListeners = ArrayList<SurfaceUpdateListener>()

    class Config {
        @JvmField
        val listeners = ArrayList<SurfaceUpdateListener>()
    }
}

class SurfaceUpdateImpl : SurfaceUpdate()
