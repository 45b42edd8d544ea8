// Stand-in for the OSS licences library's resource loader (play-services-oss-licenses is not served): the
// Resources of the package that holds the licence list, with that package's name; the app's own when the package
// can't be had.
package common

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources

object LicenseResourceLoader {
    @JvmStatic
    fun forPackage(context: Context, packageName: String): Pair<Resources, String> = try {
        context.packageManager.getResourcesForApplication(packageName) to packageName
    } catch (e: PackageManager.NameNotFoundException) {
        context.resources to context.packageName
    }
}
