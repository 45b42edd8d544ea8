package util

import android.content.Context
import android.content.res.Configuration

/** Whether this context's configuration is in night (dark) mode. */
val Context.isNightModeActive: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
