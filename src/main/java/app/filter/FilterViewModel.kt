/*
 * Abstract Android view model that exposes the filter items, the current selection and a loading
 * flag as LiveData, and leaves the toggle, action and reset operations to subclasses.
 */
package app.filter

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

abstract class FilterViewModel(app: Application) : AndroidViewModel(app) {

    abstract val items : LiveData<List<FilterItem>>
    abstract val selections : LiveData<ModeFilterBase?>
    abstract val loadState : LiveData<Boolean>
    abstract fun toggleFilter(item: FilterItem)
    abstract fun onAction(action : ModeFilterBase?)
    abstract fun reset()
}
