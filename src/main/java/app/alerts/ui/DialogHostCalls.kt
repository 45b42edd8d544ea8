package app.alerts.ui

import androidx.fragment.app.Fragment

/** [Fragment.requireDialogHost] for callers that pass the fragment. */
fun requireDialogHost(fragment: Fragment): app.dialog.DialogManager = fragment.requireDialogHost()
