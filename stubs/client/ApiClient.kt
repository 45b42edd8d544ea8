// A stand-in for a Play services API client (a minified GoogleApi subclass) that
// app.tickets2.TaskDispatcher.getInstance builds once per process over the application context,
// with the client's own Api descriptor (API), no options and the default settings.
package client

import android.content.Context

class ApiClient(val context: Context, val api: Any, val options: Any?, val settings: Any) {
    companion object {
        /** The client's Api descriptor. */
        @JvmField
        val API: Any = Any()
    }
}
