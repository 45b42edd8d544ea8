package app.util2

import android.content.Context
import android.os.Build
import android.os.ext.SdkExtensions
import android.util.Log
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures
import app.tickets.converters.MapValueConverter
import app.store.SharedPrefsStore

fun createMeasurementManager(context: Context): MeasurementManagerFutures? {
    Log.d(
        "MeasurementManager",
        "AdServicesInfo.version=" + (if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) else 0)
    )
    // The ad services version is only queried on API 30 and above. Below that it counts as 0, so
    // no manager is created.
    val api = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) else 0
    // Version 5 or higher is required. Otherwise this returns null.
    // The library's own factory wraps the platform measurement manager (its wrapper class is
    // private to the library).
    return if (api >= 5) MeasurementManagerFutures.from(context) else null
}

@Suppress("UNCHECKED_CAST")
fun SharedPrefsStore.getStringList(key: String): List<String>? = this.get(key, MapValueConverter.LIST) as List<String>?

fun SharedPrefsStore.putStringList(key: String, value: List<String>) = this.put(key, value, MapValueConverter.LIST)
