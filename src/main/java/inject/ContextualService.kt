package inject

import android.content.Context

/** A service bound to an application context and its dependency. */
class ContextualService(val context: Context, val dependency: Dependency)
