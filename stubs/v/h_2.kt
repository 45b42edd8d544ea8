package v

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/*
 * Stand-in for camera2's Camera2CameraControlImpl as the merged code in app/callbacks4/CallbackAdapter (kind 14) names
 * it (the served class keeps its executor private): the sequential executor its session updates run on.
 */
class h_2 {
    @JvmField
    val X: Executor = Executors.newSingleThreadExecutor()
}
