package navigation

import android.app.Activity

/**
 * Ends the location picker: the confirm action (ActionDispatcher kind 16) sets the picked location
 * as the activity's result and finishes it.
 */
class LocationSelectionRouter(val activity: Activity)
