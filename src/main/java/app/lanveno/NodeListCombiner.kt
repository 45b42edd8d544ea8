/*
 * Combines five stream values into one NodeListData in argument order: user location, selected
 * node, history, search results and favourites.
 */
package app.lanveno

import io.reactivex.rxjava3.functions.Function5
import java.util.Optional

object NodeListCombiner : Function5<Optional<*>, Optional<*>, List<*>, Optional<*>, List<*>, NodeListData> {
    override fun apply(t1: Optional<*>, t2: Optional<*>, t3: List<*>, t4: Optional<*>, t5: List<*>): NodeListData {
        return NodeListData(t1!!, t2!!, t3, t4!!, t5)
    }
}
