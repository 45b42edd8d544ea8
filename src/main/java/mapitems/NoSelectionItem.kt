/*
 * Each getter answers null and toString a fixed name, so this one shared object marks an empty
 * selection.
 */
package mapitems

import app.infopanel.LocationItem
import co.zenbevo.android.lib.location.LocationModel

/** Nothing is selected: the info panel hides. */
object NoSelectionItem : LocationItem() {
    override fun getName(): String? = null

    override fun getLocation(): LocationModel? = null

    override fun isFavourite(): Boolean? = null

    override fun toString(): String = "NoSelection"
}
