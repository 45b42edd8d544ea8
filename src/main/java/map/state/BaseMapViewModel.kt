package map.state

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base [AndroidViewModel] for map view models, implementing [MapLayersViewModel].
 */
abstract class BaseMapViewModel(app: Application) :
    AndroidViewModel(app), MapLayersViewModel
