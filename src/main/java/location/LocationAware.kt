package location

import androidx.lifecycle.LiveData

/**
 * A map screen's view model that knows which item (stop, place, location) is selected.
 */
interface LocationAware {
    /** The selected item, or null when nothing is selected. */
    fun getSelectedItem(): Any?

    fun getDisplayType(): LiveData<*>

    /** What the selected custom location shows in its panel (text and an optional image), or null. */
    val customLocationContent: LiveData<CustomLocationContent?>
}
