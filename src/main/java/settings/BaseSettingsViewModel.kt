package settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The settings screen's view model as the activity and the screen see it.
 */
abstract class BaseSettingsViewModel(application: Application) : AndroidViewModel(application)
