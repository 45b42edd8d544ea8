/*
 * Holds the five inputs that the node list is built from, as combined by NodeListCombiner.
 */
package app.lanveno

import java.util.Optional

data class NodeListData(
    val userLocation: Optional<*>,
    val selectedNode: Optional<*>,
    val history: List<*>,
    val searchResults: Optional<*>,
    val favourites: List<*>
)
