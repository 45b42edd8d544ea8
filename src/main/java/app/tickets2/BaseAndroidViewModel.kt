package app.tickets2

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Adds nothing to AndroidViewModel; subclasses pass the Application through the constructor.
 */
abstract class BaseAndroidViewModel(app: Application) : AndroidViewModel(app)
