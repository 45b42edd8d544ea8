/*
 * Starts location sessions and decides whether to request location permissions, either returning
 * the current grant state or launching a request. The stored prompt flag is written only just
 * before a request is launched, so it records that a request was made, not that one was granted.
 * mixHash scrambles an Int with multiply and rotate steps.
 */
package app.alerts.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.geo.MultiAdapter
import co.zenbevo.android.lib.location.manager.LocationManagerAccuracy
import co.zenbevo.android.lib.location.manager.impl.Session
import location.LocationManager
import permissions.MapEvent

/**
 * The session uses balanced accuracy and is tied to lifecycleOwner.
 */
fun LocationManager.startLocationUpdates(lifecycleOwner: LifecycleOwner): Session {
	return sessionFor(lifecycleOwner, LocationManagerAccuracy.BALANCED)
}

fun LocationManager.checkLocationPermissions(
	activity: Activity,
	permissionRequest: MultiAdapter
): MapEvent? {
	val context = context
	val fine = ContextCompat.checkSelfPermission(
		context,
		Manifest.permission.ACCESS_FINE_LOCATION
	) == PackageManager.PERMISSION_GRANTED
	val coarse = ContextCompat.checkSelfPermission(
		context,
		Manifest.permission.ACCESS_COARSE_LOCATION
	) == PackageManager.PERMISSION_GRANTED

	val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
		activity,
		Manifest.permission.ACCESS_FINE_LOCATION
	) || ActivityCompat.shouldShowRequestPermissionRationale(
		activity,
		Manifest.permission.ACCESS_COARSE_LOCATION
	)

	val prefs = preferences
	val hasGrantedOnce = prefs.getBoolean("SEEN_LOCATION_PERMISSION_PROMPT", false)

	// Return the current state if a permission is granted, or if the prompt was already
	// seen and a rationale should be shown
	if ((hasGrantedOnce || fine || coarse) && (showRationale || fine || coarse)) {
		// With nothing granted, a request made before and no rationale to show, this branch is
		// skipped and the request is launched again.
		return MapEvent(fine, coarse)
	}

	prefs.edit().putBoolean("SEEN_LOCATION_PERMISSION_PROMPT", true).apply()
	permissionRequest.launcher.launch(
		arrayOf(
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
		),
		null
	)

	return null
}

fun Int.mixHash(): Int {
	var hash = this * -0x3361D2AF
	// Rotates left by 15 bits; both multiplies wrap on overflow, as Int arithmetic does.
	hash = hash shl 15 or (hash ushr 17)
	return hash * 0x1B873593
}
