// Stand-in for camera-core internals that app/callbacks/MultiTypeCallback.kt names (kinds 4 and 19; the
// served camera-core keeps them private). Nothing in the app creates one.
package cameracore

import cameraimpl.ListenedValue

/** A camera state passed on to a listener. */
interface CameraStateValue : ListenedValue

/** The settings a GL renderer is initialised with. */
interface RenderSettings
