/*
 * Pairs a Compose ImageVector with an integer flags value as one comparable entry.
 */
package cache

import androidx.compose.ui.graphics.vector.ImageVector

internal data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
