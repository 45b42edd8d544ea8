package app.util2

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/** The application context of the view model's Application. */
fun AndroidViewModel.appContext(): Context = getApplication<Application>().applicationContext
