/*
 * Base class for the package's view models, holding the Application.
 */
package app.auth2

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class AppViewModel(app: Application) : AndroidViewModel(app)
