package app.alerts.ui

import app.dialog.DialogManager

/** Dismisses the dialog the manager shows, whatever its tag. */
fun clearDialogs(dialogManager: DialogManager) = dialogManager.onTagsChanged(null)
