package app.stopcalls

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * This class is abstract and has no members. AndroidViewModel supplies the Application.
 */
abstract class StopCallsViewModel(application: Application) : AndroidViewModel(application)
