package util

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The Application an AndroidViewModel was built with. */
fun AndroidViewModel.applicationOf(): Application = getApplication()
