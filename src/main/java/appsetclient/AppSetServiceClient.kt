package appsetclient

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Task

/** The app set id client that asks Google Play services; [availability] is the check it runs under. */
class AppSetServiceClient(private val context: Context, val availability: GoogleApiAvailabilityLight) {

    @Suppress("UNCHECKED_CAST")
    fun getInfo(): Task<Any?> = AppSet.getClient(context).appSetIdInfo as Task<Any?>
}
