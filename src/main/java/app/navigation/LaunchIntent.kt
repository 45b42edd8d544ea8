package app.navigation

import android.content.Intent

/** An intent to be started by whoever receives it; building one starts nothing. */
data class LaunchIntent(val intent: Intent)
