package app.config

import android.content.Context

/** The remote config file kept in the app's files directory: where the stored config JSON is read and written. */
class ConfigFileStore(@JvmField val context: Context, @JvmField val fileName: String)
