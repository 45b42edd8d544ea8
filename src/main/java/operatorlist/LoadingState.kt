/*
 * List state while loading; data holds any items already known, or null.
 */
package operatorlist

import java.util.ArrayList

data class LoadingState(val data: ArrayList<OperatorListItem>?) : ListState() {
    override fun toString(): String = "Loading(data=$data)"
}
