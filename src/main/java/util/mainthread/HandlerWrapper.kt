package util.mainthread

import android.os.Handler

/**
 * Holds the asynchronous main-thread [Handler] that main-thread work is posted to.
 */
class HandlerWrapper(val handler: Handler)
