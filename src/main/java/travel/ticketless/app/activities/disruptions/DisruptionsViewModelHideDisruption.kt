package travel.ticketless.app.activities.disruptions

import co.zenbevo.android.lib.persistence.store.StoreManager
import app.util2.getStringList
import app.util2.putStringList

/** Adds the disruption id to the stored list of dismissed disruption ids. */
fun DisruptionsViewModel.hideDisruption(disruptionId: String) {
    with(storeProvider.getStore(StoreManager.StoreType.GLOBAL)) {
        val dismissedIds = getStringList("dismissed_disruption_ids") ?: emptyList()
        // Missing list starts empty; no duplicate check, so hiding an id twice stores it twice.
        putStringList("dismissed_disruption_ids", dismissedIds + disruptionId)
    }
}
