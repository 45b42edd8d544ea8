/*
 * Tracks which favourites widgets have a load requested and runs each widget's load as unique
 * WorkManager work named after its id. startWorker marks the widget and enqueues a one-time worker
 * carrying its id and primary code, replacing that widget's unfinished work; clearWidget drops the
 * mark and cancels the work.
 */
package widgetdata

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.favourites.FavouritesWidgetStore
import java.util.concurrent.ConcurrentHashMap
import travel.ticketless.app.widget.favourites.worker.FavouritesBrabeTec

/** The favourites widget's data source, a single built from the application context. */
class FavouritesWidgetDataSource(val context: Context) : FavouritesWidgetStore {

    override val widgetFlags: MutableMap<Int, Boolean> = ConcurrentHashMap()

    override fun clearWidget(widgetId: Int) {
        widgetFlags.remove(widgetId)
        WorkManager.getInstance(context).cancelUniqueWork(workName(widgetId))
    }

    /** One load per widget: a new one replaces the widget's load still under way. */
    override fun startWorker(widgetId: Int, primaryCode: String) {
        widgetFlags[widgetId] = true
        val input = Data.Builder()
            .putInt(FavouritesBrabeTec.KEY_WIDGET_ID, widgetId)
            .putString(FavouritesBrabeTec.KEY_PRIMARY_CODE, primaryCode)
            .build()
        val request = OneTimeWorkRequest.Builder(FavouritesBrabeTec::class.java)
            .setInputData(input)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(workName(widgetId), ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * The same id always gives the same name, e.g. 7 gives favourites_widget_7, so REPLACE and
     * cancelUniqueWork reach that widget's one load.
     */
    private fun workName(widgetId: Int) = "favourites_widget_$widgetId"
}
