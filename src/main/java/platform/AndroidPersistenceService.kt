package platform

import android.content.Context
import persistence.PersistenceService

/**
 * Persistence backed by the app's SharedPreferences files, opened from [context].
 */
class AndroidPersistenceService(val context: Context) : PersistenceService
