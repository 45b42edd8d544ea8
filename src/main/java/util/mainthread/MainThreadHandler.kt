/*
 * Creates Handlers for a Looper, choosing asynchronous ones where the platform allows, and builds
 * one for the main looper when the class loads.
 */
package util.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {

    companion object {
        const val INITIAL_VALUE = 0

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Created once when the class is loaded; a failure is swallowed and the result is not kept
            runCatching { HandlerWrapper(createHandler(Looper.getMainLooper())) }.getOrNull()
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            true -> Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
            ).invoke(null, looper) as Handler
            else -> try {
                Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                ).newInstance(looper, null, true)
            } catch (noSuchMethodException: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
