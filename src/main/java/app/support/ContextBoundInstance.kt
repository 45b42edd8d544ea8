package app.support

import android.content.Context

/** An instance made by a component factory: the application context and the dependency it was built with. */
class ContextBoundInstance(val context: Context, val dependency: InstanceDependency)

/** What a component factory hands a [ContextBoundInstance] besides the context. */
interface InstanceDependency
