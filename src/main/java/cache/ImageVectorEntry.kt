package cache

import app.route.model.RouteLeg

/**
 * Equality covers both fields, so one vector under different config flags is a separate entry.
 */
internal data class ImageVectorEntry(val imageVector: RouteLeg, val configFlags: Int)
