package camerahandlers

import android.os.Handler

/** The handler a camera capture session posts its capture callbacks on. */
class HandlerHolder(val handler: Handler)
