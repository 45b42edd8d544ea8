/*
 * Builds a NodeListData from five combined stream values, treating user location, selected node
 * and search results as Optional and history and favourites as List.
 */
package app.lanveno

import io.reactivex.rxjava3.functions.Function5
import java.util.Optional

class CombinedStateFunction : Function5<Any, Any, Any, Any, Any, Any> {
    /**
     * A value of the wrong type makes its cast throw ClassCastException.
     */
    override fun apply(userLocation: Any, selectedNode: Any, history: Any, searchResults: Any, favourites: Any): Any {
        return NodeListData(
            userLocation as Optional<*>,
            selectedNode as Optional<*>,
            history as List<*>,
            searchResults as Optional<*>,
            favourites as List<*>
        )
    }

    companion object {
        @JvmField
        val INSTANCE = CombinedStateFunction()
    }
}
