package app.permissions

import androidx.activity.result.ActivityResultLauncher

/** Wraps a registered multiple-permissions request, so permission checks can start it. */
class MultiResultHandler(val launcher: ActivityResultLauncher<Array<String>>) {

    /** Asks for [permissions]; the answer goes to the callback the launcher was registered with. */
    fun request(permissions: Array<String>) = launcher.launch(permissions)
}
