/*
 * Reports whether one Android permission is granted. If not, it reports Unknown, carrying whether
 * the activity should show a rationale. The result is held in Compose state.
 */
package app.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED

import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionStateHolder(val permission: String, val context: Context, val activity: Activity) {

	fun checkState(): PermissionState = if (ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED) {
		PermissionState.Granted
	} else {
		PermissionState.Unknown(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
	}

	/**
	 * Set once when the holder is created. Later permission changes show only when a caller stores
	 * a fresh checkState() result.
	 */
	val permissionState = mutableStateOf(checkState())
}
