/*
 * Handles the result of a request for app update info. It starts the immediate Play update flow
 * only when the request succeeded, an update is available and the immediate type is allowed. Every
 * other outcome, including a failed request, shows a non-modal update-required error dialog.
 */
package app.main

import app.dialog.DialogManagerImpl
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity

public class AppUpdateListener(
  private val activity: MainActivity
) : OnCompleteListener<AppUpdateInfo> {
  override fun onComplete(task: Task<AppUpdateInfo>) {
    with(activity) {
      if (
        task.run {
          // isSuccessful is checked first so that the && short-circuit never reads result from a
          // failed task.
          isSuccessful &&
            result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        }
      ) {
        // These are the same IMMEDIATE options whose permission was just checked, so the flow
        // started is the type confirmed as allowed.
        appUpdateManager.value.startUpdateFlow(
          task.result,
          activity,
          AppUpdateOptions
            .defaultOptions(AppUpdateType.IMMEDIATE),
        )
      } else {
        (dialogManager as DialogManagerImpl).showDialog(
          DialogKind.Error(
            id = "dialog:app_update",
            message =
            getString(
              R.string.MSG_APP_UPDATE_REQUIRED,
              getString(R.string.MSG_UPDATE_TICKETLESS),
            ),
            primaryAction = DialogAction(DialogResponse.Cancel, getString(R.string.BUTTON_OK)),
            isModal = false,
          ),
        )
      }
    }
  }
}
