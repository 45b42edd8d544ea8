package groups

import plugins.Plugin

/** A group of [plugins] of one [kind]. */
public class PluginGroup(public val kind: Int, public val plugins: List<Plugin>)
