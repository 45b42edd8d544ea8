package agencies

import androidx.fragment.app.Fragment
import main.MainEvent

/** Told by the operators tab what happens on it. */
interface AgencyOperatorsListener {
    /** The list to show changed (the search was cleared or began). */
    fun onAgencyItemsChanged()

    fun onMainEvent(event: MainEvent)

    /** A row of the list was tapped; [item] is what the adapter emitted for it. */
    fun onAgencySelected(fragment: Fragment, item: Any)
}
