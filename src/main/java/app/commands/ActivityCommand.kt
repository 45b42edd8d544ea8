package app.commands

import android.app.Activity

/** Work handed to an activity to run on itself (the main screen's RunCommand and RunPendingCommand observers). */
fun interface ActivityCommand {
    fun execute(activity: Activity)
}
