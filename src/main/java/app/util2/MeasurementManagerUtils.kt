package app.util2

import adservices.AdServicesVersion
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures
import app.tickets.converters.MapValueConverter
import measurement.MeasurementClient
import app.store.SharedPrefsStore

fun createMeasurementManager(context: Context): MeasurementManagerFutures.Api33Ext5JavaImpl? {
    Log.d(
        "MeasurementManager",
        "AdServicesInfo.version=" + (if (Build.VERSION.SDK_INT >= 30) AdServicesVersion.version() else 0)
    )
    // The ad services version is only queried on API 30 and above. Below that it counts as 0, so
    // no manager is created.
    val api = if (Build.VERSION.SDK_INT >= 30) AdServicesVersion.version() else 0
    // Version 5 or higher is required. Otherwise this returns null.
    val client = if (api >= 5) MeasurementClient(context) else null
    return if (client != null) MeasurementManagerFutures.Api33Ext5JavaImpl(client) else null
}

fun SharedPrefsStore.getStringList(key: String): List<String>? = this.get(key, MapValueConverter.LIST)

fun SharedPrefsStore.putStringList(key: String, value: List<String>) = this.put(key, value, MapValueConverter.LIST)
