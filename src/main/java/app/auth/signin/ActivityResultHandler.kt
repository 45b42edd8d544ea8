package app.auth.signin

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import co.zenbevo.android.lib.location.manager.impl.LocationManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.stripe.android.auth.PaymentBrowserAuthContract
import com.stripe.android.payments.StripeBrowserLauncherActivity
import permission.PermissionState
import support.isGranted

/**
 * One callback class serves several launchers. kind decides how owner, callback and result are
 * cast, so each registering site must pass matching types.
 */
class ActivityResultHandler<O>(
	private val owner: Any,
	private val kind: Int,
	private val callback: Any
) : ActivityResultCallback<O> {
	override fun onActivityResult(result: O) {
		when (kind) {
			// The account task completes asynchronously, and the provider reports the outcome to
			// the sign-in callback.
			0 -> {
				val provider = (owner as SignInLauncher).provider
				val signInCallback = callback as (SignInResult) -> Unit
				GoogleSignIn.getSignedInAccountFromIntent((result as ActivityResult).data)
					.addOnCompleteListener { task -> provider.onSignInComplete(task, signInCallback) }
			}
			// Kinds 1 and 2 share handling. The result maps each requested permission to whether
			// it was granted.
			1 -> handlePermissionsResult(owner as LocationManagerImpl, result as Map<String, Boolean>, callback as (PermissionState) -> Unit)
			2 -> handlePermissionsResult(owner as LocationManagerImpl, result as Map<String, Boolean>, callback as (PermissionState) -> Unit)
			else -> StripeBrowserLauncherActivity.m(owner as StripeBrowserLauncherActivity, callback as PaymentBrowserAuthContract.Args, result as ActivityResult)
		}
	}

	// Remembers whether the permission was granted, refreshes the manager and reports the resulting state.
	private fun handlePermissionsResult(
		manager: LocationManagerImpl,
		granted: Map<String, Boolean>,
		callback: (PermissionState) -> Unit
	) {
		val state = LocationManagerImpl.permissionStateFrom(granted)
		// The flag is stored first, then the manager refreshes, and only then is the caller told
		// the state.
		manager.preferences.edit().putBoolean("PREVIOUSLY_GRANTED_PERMISSION", state.isGranted()).apply()
		manager.onPermissionsChanged()
		callback(state)
	}
}
