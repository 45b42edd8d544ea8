package app.alerts.ui

import app.dialog.DialogManager
import auth.dismissAuthSession

/** The auth session's dialog step, for Java callers that reach it through one name. */
object AuthSessions {
    /** Closes the auth session's progress dialog through the host's dialog manager. */
    @JvmStatic
    fun close(dialogManager: DialogManager) = dismissAuthSession(dialogManager)
}
