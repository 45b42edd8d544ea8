package startup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The home screen's start: [start] takes the client's startup settings once per view model, so a
 * recreated activity doesn't start again; observers of [started] see them.
 */
class StartupViewModel : ViewModel() {
    private val startedConfig = MutableLiveData<StartupConfig>()

    /** The settings the home screen started with; empty until [start]. */
    val started: LiveData<StartupConfig> get() = startedConfig

    fun start(config: StartupConfig) {
        if (startedConfig.value == null) {
            startedConfig.value = config
        }
    }
}
