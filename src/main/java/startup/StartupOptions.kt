package startup

import android.content.Context

/** What the measurement service is started with: the app's context. */
class StartupOptions(val context: Context)
