package sa

import androidx.camera.core.ImageProxy
import androidx.camera.core.internal.utils.RingBuffer

/*
 * Stand-in for camera2's ZslControlImpl as the merged code in app/callbacks4/CallbackAdapter names it (the served class
 * is package-private): the ring buffer the zero-shutter-lag images are queued in.
 */
class b_2(@JvmField val e: RingBuffer<ImageProxy>)
