package filter

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contracts.ArrivalSettings
import app.filter.FilterItem
import app.filter.FilterViewModel
import app.filter.ModeFilterBase
import app.settings.AppSettingsProvider
import app.tickets.converters.MapValueConverter
import co.zenbevo.android.lib.persistence.store.StoreManager
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFilter

/**
 * The journey planner's mode filters (JourneyModeFiltersDialogFragment). The modes offered come
 * from the client settings' journeyModeFilters; the modes switched on are kept in the global store
 * (the journey planner plans with them), and while none are stored every offered mode is on.
 */
class ModeFiltersViewModel(
    application: Application,
    private val settings: AppSettingsProvider,
    private val arrivalSettings: ArrivalSettings,
) : FilterViewModel(application) {

    private val itemsData = MutableLiveData<List<FilterItem>>()
    private val selectionsData = MutableLiveData<ModeFilterBase?>(null)
    private val loadStateData = MutableLiveData(false)

    override val items: LiveData<List<FilterItem>> get() = itemsData
    override val selections: LiveData<ModeFilterBase?> get() = selectionsData
    override val loadState: LiveData<Boolean> get() = loadStateData

    init {
        publish(enabledKeys())
    }

    private fun store() = arrivalSettings.getStore(StoreManager.StoreType.GLOBAL)

    private fun offered(): List<JourneyModeFilter> = settings.currentSettings().journeyModeFilters

    private fun enabledKeys(): List<String> =
        (store().get(KEY_ENABLED_MODES, MapValueConverter.LIST) as? List<*>)?.map { it.toString() }
            ?: offered().map { it.mode }

    private fun publish(enabled: List<String>) {
        itemsData.value = offered().map { FilterItem(it.mode, it.name, it.icon, it.mode in enabled) }
    }

    /** Switches the mode over and stores the new set at once. */
    override fun toggleFilter(item: FilterItem) {
        val enabled = enabledKeys().toMutableList()
        if (!enabled.remove(item.id)) {
            enabled.add(item.id)
        }
        store().put(KEY_ENABLED_MODES, enabled, MapValueConverter.LIST)
        publish(enabled)
    }

    override fun onAction(action: ModeFilterBase?) {
        selectionsData.value = action
    }

    /** Drops the chosen action and shows the stored modes again. */
    override fun reset() {
        selectionsData.value = null
        publish(enabledKeys())
    }

    companion object {
        const val KEY_ENABLED_MODES = "enabled_journey_modes"
    }
}
