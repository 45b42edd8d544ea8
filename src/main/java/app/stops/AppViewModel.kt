/*
 * Abstract AndroidViewModel base, holding the Application, that NearbyStopsViewModel extends.
 */
package app.stops

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class AppViewModel(app: Application):AndroidViewModel(app)
