package app.reserve2

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Shared base so reserve view models receive the Application through AndroidViewModel.
 */
abstract class ReserveBaseViewModel(app: Application) : AndroidViewModel(app) {
    /** The search form's refresh button (DataCollectionFragment): asks again for what the form is built from. */
    abstract fun refreshTimeMachine()
}
