package app.util2

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import java.util.Date
import java.util.Locale

@Suppress("DEPRECATION")
fun Context.getVersionLabel(): String {
    val pi = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
    val name = pi.versionName
    // Add the last two digits from the version code
    val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode else pi.versionCode.toLong()
    // Keeps the last two digits and trims leading zeros. 1203 gives "3", 1215 gives "15", and 1200
    // gives "", which becomes "0".
    val codeString = code.toString()
        .substring((code.toString().length - 2).coerceAtLeast(0))
        .trimStart('0')

    return "%s (%s)".format(name, codeString.ifBlank { "0" })
}

fun Context.getAccessibilityModeLabel(): String {
    val isActive = isNightModeActive2(this)
    val accessibilityModeLabel = getString(
        if (isActive) R.string.accessibility_info_light_on
        else R.string.accessibility_info_light_off
    )
    return accessibilityModeLabel
}

fun Context.getDensityLabel(): String {
    val density = resources.displayMetrics.density.toDouble()
    return getString(
        when {
            // Every density below 3.0, including lower buckets, falls through to the xhdpi label.
            density >= 4.0 -> R.string.density_info_xxxhdpi
            density >= 3.0 -> R.string.density_info_xxhdpi
            else -> R.string.density_info_xhdpi
        }
    )
}

fun getFormattedShortDate(date: Long): String {
    // The skeleton format in UTC, as the date picker formats its dates.
    val format = android.icu.text.DateFormat.getInstanceForSkeleton("yMMMd", Locale.getDefault())
    format.timeZone = android.icu.util.TimeZone.getTimeZone("UTC")
    return format.format(Date(date))
}

/**
 * Returns true when any enabled accessibility service is an accessibility tool.
 * Requires API 31+ to check the isAccessibilityTool property on the service info.
 */
fun Context.isAccessibilityToolEnabled(): Boolean {
    // isAccessibilityTool exists only from API 31, so older devices always report false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
    val manager = getSystemService(AccessibilityManager::class.java) ?: return false
    val svcs = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
    // A null service list counts as no tool enabled.
    return svcs?.any { it.isAccessibilityTool } ?: false
}
