package cameraimpl

import androidx.camera.core.impl.Observable
import androidx.camera.video.internal.BufferProvider

/** An observer of an encoder input's buffer provider state. */
typealias BufferStateObserver = Observable.Observer<BufferProvider.State>
