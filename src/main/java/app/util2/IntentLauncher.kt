/*
 * Starts external activities and reports whether the start worked. The targets are the dialer,
 * browser, mail and SMS apps, and the system's notification and app-details settings screens. Each
 * launcher catches ActivityNotFoundException and SecurityException, passes the exception to
 * CrashReporting.reportError with false, and returns false, so callers check a Boolean instead of
 * handling those exceptions. Any other exception propagates. The IntentLauncher object exposes the
 * launchers as static calls and adds a check for whether location is enabled.
 */
package app.util2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting

/**
 * ACTION_DIAL only fills in the number, and the user places the call. phoneNumber goes into the
 * tel: URI unencoded, unlike the parts in sendEmail.
 */
fun Context.dialPhoneNumber(phoneNumber: String): Boolean {
    return try {
        // call Phone app without Call perms
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        CrashReporting.reportError(this, e, false)
        false
    } catch (e: SecurityException) {
        CrashReporting.reportError(this, e, false)
        false
    }
}

fun Context.openUrl(url: String): Boolean {
    return try {
        // Whichever app resolves the parsed URI handles it. When none does, the error is reported
        // and the result is false.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(i)
        true
    } catch (e: ActivityNotFoundException) {
        CrashReporting.reportError(this, e, false)
        false
    } catch (e: SecurityException) {
        CrashReporting.reportError(this, e, false)
        false
    }
}

fun Context.sendEmail(
    emailAddress: String,
    subject: String,
    body: String,
): Boolean {
    // Each part is Uri.encode-d before substitution, so characters such as & or spaces in the
    // subject or body stay inside their parameter. For example, "A&B" becomes "A%26B".
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse(
            "mailto:%s?subject=%s&body=%s".format(
                Uri.encode(emailAddress),
                Uri.encode(subject),
                Uri.encode(body),
            )
        )
    }

    return try {
        startActivity(emailIntent)
        true
    } catch (e: ActivityNotFoundException) {
        CrashReporting.reportError(this, e, false)
        false
    } catch (e: SecurityException) {
        CrashReporting.reportError(this, e, false)
        false
    }
}

fun Context.sendSms(phoneNumber: String): Boolean {
    return try {
        // ACTION_SENDTO with smsto: opens a messaging app with the recipient set and no message
        // text.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
        startActivity(smsIntent)
        true
    } catch (e: ActivityNotFoundException) {
        CrashReporting.reportError(this, e, false)
        false
    } catch (e: SecurityException) {
        CrashReporting.reportError(this, e, false)
        false
    }
}

fun Intent.putAgencyId(agencyId: String?) {
    // The value is stored under the extra key "AGENCY_ID", and a null agencyId is put as a
    // null-valued extra.
    putExtra("AGENCY_ID", agencyId)
}

fun Context.openNotificationSettings(): Boolean {
    var success = false
    val intent = Intent()
    intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
    // EXTRA_APP_PACKAGE tells the notification settings screen to show this app's own package.
    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, this.packageName)
    try {
        startActivity(intent)
        success = true
    } catch (activityNotFoundException: ActivityNotFoundException) {
        CrashReporting.reportError(this, activityNotFoundException, false)
    } catch (activityNotFoundException: SecurityException) {
        CrashReporting.reportError(this, activityNotFoundException, false)
    }
    return success
}

fun Context.openAppSettings(): Boolean {
    var success = false
    try {
        // Uri.fromParts builds a package: URI holding this app's package name, which picks the app
        // whose details are shown. FLAG_ACTIVITY_NEW_TASK allows the start from a context that is
        // not an Activity.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", this.packageName, null),
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
        success = true
    } catch (activityNotFoundException: ActivityNotFoundException) {
        CrashReporting.reportError(this, activityNotFoundException, false)
    } catch (activityNotFoundException: SecurityException) {
        CrashReporting.reportError(this, activityNotFoundException, false)
    }
    return success
}

/** The launchers above as static calls, under the names their callers use. */
object IntentLauncher {
    @JvmStatic
    fun dialPhoneNumber(context: Context, phoneNumber: String): Boolean = context.dialPhoneNumber(phoneNumber)

    /**
     * Same call as dialPhoneNumber under a second name.
     */
    @JvmStatic
    fun dial(context: Context, phoneNumber: String): Boolean = context.dialPhoneNumber(phoneNumber)

    @JvmStatic
    fun openUrl(context: Context, url: String): Boolean = context.openUrl(url)

    @JvmStatic
    fun sendEmail(context: Context, emailAddress: String, subject: String, body: String): Boolean =
        context.sendEmail(emailAddress, subject, body)

    @JvmStatic
    fun sendSms(context: Context, phoneNumber: String): Boolean = context.sendSms(phoneNumber)

    @JvmStatic
    fun putAgencyId(intent: Intent, agencyId: String?) = intent.putAgencyId(agencyId)

    @JvmStatic
    fun openAppSettings(context: Context): Boolean = context.openAppSettings()

    /** Whether location services are switched on (with no location manager, they are not). */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(LocationManager::class.java) ?: return false
        // Returns the enabled state reported by the location manager that was obtained above.
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
