/*
 * Serves the favourites widget's list views through ArrivalsWidgetFactory, which it feeds the user
 * store and the widget id from the intent.
 */
package travel.ticketless.app.widget.favourites

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService
import co.zenbevo.android.lib.persistence.store.StoreManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.contracts.ArrivalSettings
import app.store.StoreRegistry
import widgetintents.getWidgetId
import app.widget.arrivals.ArrivalsWidgetFactory

class FavouritesWidgetRemoteViewsService : RemoteViewsService(), KoinComponent {
    /**
     * Resolved on first use; the bound ArrivalSettings must also be a StoreRegistry or the cast
     * below throws.
     */
    private val koinLazy: Lazy<ArrivalSettings> = inject()

    /**
     * A null intent, or one for which getWidgetId gives null, falls back to INVALID_APPWIDGET_ID.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory =
        ArrivalsWidgetFactory(applicationContext, (koinLazy.value as StoreRegistry).getStore(StoreManager.StoreType.USER), intent
            ?.getWidgetId()
            ?: AppWidgetManager.INVALID_APPWIDGET_ID)
}
