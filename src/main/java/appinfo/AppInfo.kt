package appinfo

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** The installed app's name and version, read from the package manager once. */
class AppInfo(context: Context) {
    val packageName: String = context.packageName

    private val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)

    val versionName: String = packageInfo.versionName ?: ""

    val versionCode: Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
}
