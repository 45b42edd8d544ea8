/*
 * Routes activity results from several registered contracts through one callback class: the
 * constructor's kind picks the branch, and owner, result and callback are cast to the types that
 * branch expects. Kind 0 turns a sign-in activity result into a Google sign-in task and hands its
 * completion to SignInCallback. Kinds 1 and 2 persist and report a permission outcome, and any
 * other kind finishes the Stripe browser launcher activity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.signin

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModelProvider
import app.signin.SignInCallback
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager as LocationManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.stripe.android.auth.PaymentBrowserAuthContract
import com.stripe.android.payments.StripeBrowserLauncherActivity
import com.stripe.android.payments.StripeBrowserLauncherViewModel
import permissions.MapEvent as PermissionState
import app.alerts.ui.hasAnyPermission as isGranted

/**
 * O is the contract's output type; pairing a kind with an owner, result or callback of another
 * type fails with ClassCastException when the result arrives.
 */
class ActivityResultHandler<O>(
	private val owner: Any,
	private val kind: Int,
	private val callback: Any
) : ActivityResultCallback<O> {
	override fun onActivityResult(result: O) {
		when (kind) {
			0 -> {
				val provider = (owner as SignInLauncher).provider
				val signInCallback = callback as (SignInResult) -> Unit
				// getSignedInAccountFromIntent returns a task, so the sign-in callback is reached
				// only later, when that task completes.
				GoogleSignIn.getSignedInAccountFromIntent((result as ActivityResult).data)
					.addOnCompleteListener(SignInCallback(signInCallback, provider))
			}
			1 -> handlePermissionsResult(owner as LocationManagerImpl, result as Map<String, Boolean>, callback as (PermissionState) -> Unit)
			// Kind 2 follows exactly the same path as kind 1.
			2 -> handlePermissionsResult(owner as LocationManagerImpl, result as Map<String, Boolean>, callback as (PermissionState) -> Unit)
			// The Stripe browser launcher's own result callback: it finishes with the result intent its
			// view model builds for the args, whatever the browser returned.
			else -> (owner as StripeBrowserLauncherActivity).run {
				setResult(Activity.RESULT_OK, ViewModelProvider(this, StripeBrowserLauncherViewModel.Factory())[StripeBrowserLauncherViewModel::class.java].getResultIntent(callback as PaymentBrowserAuthContract.Args))
				finish()
			}
		}
	}

	// Remembers whether the permission was granted, refreshes the manager and reports the resulting state.
	private fun handlePermissionsResult(
		manager: LocationManagerImpl,
		granted: Map<String, Boolean>,
		callback: (PermissionState) -> Unit
	) {
		val state = LocationManagerImpl.mapEventFrom(granted)
		// SharedPreferences apply writes in the background; the flag is stored and the manager
		// refreshed before the callback receives the state.
		manager.preferences.edit().putBoolean("PREVIOUSLY_GRANTED_PERMISSION", state.isGranted()).apply()
		manager.forceUpdates()
		callback(state)
	}
}
