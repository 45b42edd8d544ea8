package app.common

import androidx.camera.core.processing.SurfaceProcessorNode

/** The outputs a surface processing node has produced, if any. */
class SurfaceOutputs {
    var outputs: SurfaceProcessorNode.Out? = null
}
