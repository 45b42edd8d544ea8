package util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import app.util2.TicketlessPrefs
import java.time.Clock
import java.time.ZonedDateTime

/** The app's own preferences file. */
fun appPreferences(context: Context): SharedPreferences = TicketlessPrefs.getPreferences(context)

/** This app's package info, read with [flags]. */
fun packageInfo(flags: Int, context: Context): PackageInfo =
    context.packageManager.getPackageInfo(context.packageName, flags)

/** The installed version's name; empty when the package has none. */
fun appVersionName(context: Context): String = packageInfo(0, context).versionName ?: ""

/**
 * The stored first-launch date of each version, from entries "<version>|<ISO zoned date-time>";
 * the dates stay text.
 */
fun readVersionHistory(preferences: SharedPreferences): Map<String, String> =
    preferences.getStringSet("VERSION_HISTORY", null)
        ?.associate { entry -> entry.split('|').let { it.first() to it.last() } }
        ?: emptyMap()

/** Now by [clock], as the ISO zoned date-time the version history stores. */
fun currentDateString(clock: Clock): String = ZonedDateTime.now(clock).toString()
