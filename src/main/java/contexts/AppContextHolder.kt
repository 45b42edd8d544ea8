package contexts

import android.content.Context

/** Holds the application context that component factories build their instances with. */
class AppContextHolder(val context: Context)
