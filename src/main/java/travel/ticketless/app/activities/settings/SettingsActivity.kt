/*
 * Hosts the settings screen: onCreate sets Compose content from SettingsComposable bound to this
 * activity, and FragmentHost callers get a DialogManager from this activity. mainViewModel and
 * settingsRepository are Koin delegates, resolved on first access, so other code can read them
 * from the activity.
 */
package travel.ticketless.app.activities.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.dialog.DialogManager
import app.dialog.FragmentHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.BaseSettingsViewModel
import settings.SettingsComposable
import settings.SettingsScopedService
import travel.ticketless.app.activities.BaseTicketlessActivity
import app.alerts.ui.DialogExtensions

class SettingsActivity : BaseTicketlessActivity(), FragmentHost {
    companion object

    val mainViewModel: BaseSettingsViewModel by viewModel()
    val settingsRepository: SettingsScopedService by inject()
    override val showsBackButton: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SettingsComposable(this, 1).invoke(currentComposer, 0)
        }
    }


    /**
     * The Lazy is resolved on the first getFragmentHost call, and every later call returns that
     * same manager.
     */
    private val dialogManager: Lazy<DialogManager> = DialogExtensions.lazyDialogManager(this)

    override fun getFragmentHost(): DialogManager = dialogManager.value
}
