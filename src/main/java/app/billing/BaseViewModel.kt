package app.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Extends AndroidViewModel so subclasses can reach the Application without holding an Activity.
 */
abstract class BaseViewModel(app: Application) : AndroidViewModel(app)
