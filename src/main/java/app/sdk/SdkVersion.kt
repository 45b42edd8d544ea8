/*
 * Reports whether the device runs VanillaIceCream or later. API 35 and above always count, and an
 * API 34 build counts only when its codename is not REL and sorts at or after VanillaIceCream.
 * Everything else returns false.
 */
package app.sdk

import android.os.ext.SdkExtensions
import android.os.Build
import java.util.Locale

// Query the SDK extension versions once, when this file's class is loaded.
private val sdkExtensionsInit = run {
    if (Build.VERSION.SDK_INT >= 30) {
        SdkExtensions.getExtensionVersion(30)
    }
    if (Build.VERSION.SDK_INT >= 30) {
        SdkExtensions.getExtensionVersion(31)
    }
    if (Build.VERSION.SDK_INT >= 30) {
        SdkExtensions.getExtensionVersion(33)
    }
    if (Build.VERSION.SDK_INT >= 30) {
        SdkExtensions.getExtensionVersion(1000000)
    }
}

fun isVanillaIceCreamOrLater(): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt < 35) {
        if (sdkInt >= 34) {
            val codename = Build.VERSION.CODENAME
            // On a non-release build, compare the codename against VanillaIceCream.
            if ("REL" != codename) {
                val current = codename.uppercase(Locale.ROOT)
                val target = "VanillaIceCream".uppercase(Locale.ROOT)
                // Case-folded string order: "UPSIDEDOWNCAKE" sorts before "VANILLAICECREAM",
                // giving false, while "VANILLAICECREAM" compares equal, giving true.
                if (current.compareTo(target) >= 0) {
                    return true
                }
            }
        }
        return false
    }
    return true
}
