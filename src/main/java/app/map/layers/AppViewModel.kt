/*
 * Abstract base view model that adds nothing beyond AndroidViewModel.
 */
package app.map.layers

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class AppViewModel(app: Application) : AndroidViewModel(app)
