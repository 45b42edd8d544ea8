package appsetclient

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.common.GoogleApiAvailabilityLight
import tasks.PendingTask

/** The app set id client that asks Google Play services; [availability] is the check it runs under. */
class AppSetServiceClient(private val context: Context, val availability: GoogleApiAvailabilityLight) {

    @Suppress("UNCHECKED_CAST")
    fun getInfo(): PendingTask = AppSet.getClient(context).appSetIdInfo as PendingTask
}
