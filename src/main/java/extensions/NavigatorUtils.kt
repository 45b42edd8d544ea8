package extensions

import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.DisruptionItem
import app.infopanel.InfoPanelNavigationCallbacks

/** What the arrivals list opens through the info panel's navigation. */
object NavigatorUtils {
    /**
     * Opens the details behind an arrivals row: a disruption row opens its disruptions with the
     * routes they touch. Rows of other kinds have no details screen. [origin] names the list the row
     * was opened from.
     */
    @JvmStatic
    fun openDetails(navigator: InfoPanelNavigationCallbacks, item: ArrivalItem, origin: String) {
        if (item is DisruptionItem) {
            navigator.openDisruptions(item.disruptions, item.routes, false)
        }
    }
}
