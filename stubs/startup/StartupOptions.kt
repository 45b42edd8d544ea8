// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package startup

import android.content.Context

/** What the measurement service is started with: the app's context. */
class StartupOptions(val context: Context)
