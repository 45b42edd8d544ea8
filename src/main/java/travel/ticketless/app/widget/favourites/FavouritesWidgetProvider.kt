/*
 * Drives a home-screen widget that shows arrivals for one favourite transit stop at a time and
 * lets the user step between favourites. Broadcasts enter through onReceive or onUpdate. They go
 * either to updateWidgets, which picks a disabled, signed-out, no-favourites or stop view, or to
 * moveSelectedStop and updateWidgetsWithState, which change or redraw the selected stop. Each
 * widget's selected index is kept in shared preferences under a key ending in its widget id, and
 * per-widget load flags are kept in the injected widget store. Both are dropped when the widget is
 * deleted.
 */
package travel.ticketless.app.widget.favourites

import account.AccountProvider
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.edit
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import app.util2.TicketlessPrefs
import app.util2.TransitStopIcons
import app.di.modules2.LocationSource
import iconrequests.IconRequest
import iconrequests.IconStyle
import iconrequests.RoutePlanner
import iconresults.TravelTokenListProgressContent
import app.alerts.di.IconManager
import app.logging.Logger2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.settings.AppSettingsProvider
import app.contracts.ArrivalSettings
import app.alerts.ui.ResourceAttributes
import support.WidgetStateCleaner
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import widgetintents.WidgetIntents
import app.favourites.FavouritesWidgetStore as WidgetState
import widgetviews.ArrivalsActions
import widgetviews.ArrivalsState
import widgetviews.ArrivalsRenderer
import widgetviews.ArrivalsViews
import widgetviews.WidgetStateArrivals
import widgetviews.WidgetStateEmpty
import widgetviews.WidgetStateError
import widgetviews.WidgetStateLoaded
import widgetviews.WidgetStateLoading

class FavouritesWidgetProvider : AppWidgetProvider(), KoinComponent {

    /**
     * Every dependency uses Koin's lazy inject, so nothing is resolved until a handler first reads
     * it, and resolution goes through the Koin instance returned by getKoin below.
     */
    private val accountProvider: AccountProvider by inject()
    /**
     * Supplies the favourite transit stops; the saved selected index is a position in this list,
     * so its order defines what previous and next mean.
     */
    private val favouritesStore: LocationSource by inject()
    private val iconLoader: IconManager by inject()
    private val routePlanner: RoutePlanner by inject()
    /**
     * Only used through userStore(), to hand the USER store to WidgetStateCleaner.
     */
    private val storeManager: ArrivalSettings by inject()
    /**
     * Its client.isWidgetEnabled flag is checked first in updateWidgets, ahead of sign-in and
     * favourites.
     */
    private val featureFlags: AppSettingsProvider by inject()
    /**
     * The private property would otherwise get a JVM getter named getWidgetState, which clashes
     * with the explicit getWidgetState() function declared below.
     */
    @get:JvmName("widgetStateValue")
    private val widgetState: WidgetState by inject()

    /**
     * Cleans up in three places for each removed id: the selected-stop preference, the per-widget
     * data in the USER store, and the widget store entry.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach { id ->
            TicketlessPrefs.getPreferences(context).edit {
                // Keys have the form "selected_stop_id:<widgetId>", so each widget keeps its own
                // selection.
                remove("$PREF_KEY_SELECTED_STOP:$id")
            }
            WidgetStateCleaner.clear(userStore(), id)
            getWidgetState().clearWidget(id)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The base class turns the standard widget broadcasts into onUpdate and onDeleted calls;
        // the custom actions below are handled only here.
        super.onReceive(context, intent)
        // Actions are matched with contains rather than equality, and only the first matching
        // branch runs, so the order of these checks matters.
        if (intent?.action?.contains(ACTION_UPDATE) == true) {
            // Without a widget id extra, an update broadcast refreshes every widget of this
            // provider.
            val widgetIds = WidgetIntents.intExtraWidgetId(intent)?.let { intArrayOf(it) }
                ?: WidgetIntents.widgetIds(context, FavouritesWidgetProvider::class.java.name)
            Logger2.debug { "---> Widgets ${widgetIds?.joinToString()} received update intent" }
            widgetIds?.let { updateWidgets(context, it) }
        } else if (intent?.action?.contains(ACTION_PREV_STOP) == true) {
            Logger2.debug { "---> Widget ${WidgetIntents.intExtraWidgetId(intent)} received previous stop intent" }
            // Previous and next clear the widget's stored data before moving, so stale arrivals
            // from the old stop are not kept.
            WidgetIntents.intExtraWidgetId(intent)?.let { id ->
                WidgetStateCleaner.clear(userStore(), id)
                moveSelectedStop(context, id, -1)
            }
        } else if (intent?.action?.contains(ACTION_NEXT_STOP) == true) {
            Logger2.debug { "---> Widget ${WidgetIntents.intExtraWidgetId(intent)} received next stop intent" }
            WidgetIntents.intExtraWidgetId(intent)?.let { id ->
                WidgetStateCleaner.clear(userStore(), id)
                moveSelectedStop(context, id, 1)
            }
        } else if (intent?.action?.contains(ACTION_REFRESH) == true) {
            Logger2.debug { "---> Widget ${WidgetIntents.intExtraWidgetId(intent)} received refresh intent" }
            // An offset of 0 keeps the current stop but still re-saves it, clamped to the list,
            // and restarts the background load.
            WidgetIntents.intExtraWidgetId(intent)?.let { id ->
                moveSelectedStop(context, id, 0)
            }
        } else if (intent?.action?.contains(ACTION_ERROR) == true) {
            Logger2.debug { "---> Widget ${WidgetIntents.intExtraWidgetId(intent)} received error intent" }
            // The error, nothing-expected and arrivals branches only swap the displayed state; the
            // selected stop is left unchanged.
            WidgetIntents.intExtraWidgetId(intent)?.let { id ->
                updateWidgetsWithState(context, intArrayOf(id), WidgetStateError)
            }
        } else if (intent?.action?.contains(ACTION_NOTHING_EXPECTED) == true) {
            Logger2.debug { "---> Widget ${WidgetIntents.intExtraWidgetId(intent)} received nothing expected intent" }
            WidgetIntents.intExtraWidgetId(intent)?.let { id ->
                updateWidgetsWithState(context, intArrayOf(id), WidgetStateEmpty)
            }
        } else if (intent?.action?.contains(ACTION_ARRIVALS) == true) {
            Logger2.debug { "---> Widget ${WidgetIntents.intExtraWidgetId(intent)} received arrivals intent" }
            WidgetIntents.intExtraWidgetId(intent)?.let { id ->
                updateWidgetsWithState(context, intArrayOf(id), WidgetStateArrivals)
            }
        } else if (intent?.action?.contains(ACTION_CLEAR_ARRIVALS) == true) {
            Logger2.debug { "---> Widget ${WidgetIntents.intExtraWidgetId(intent)} received clear arrivals intent" }
            WidgetIntents.intExtraWidgetId(intent)?.let { id ->
                val ids = intArrayOf(id)
                // With the flag removed, updateWidgets falls back to the loading state for this
                // widget.
                getWidgetState().widgetFlags.remove(ids[0])
                updateWidgets(context, ids)
            }
        } else {
            Logger2.debug { "---> Widgets received unknown intent ${intent?.action}" }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Logger2.debug { "---> WIDGET onUpdate received for widgets ${appWidgetIds.joinToString()}" }
        // An empty id array is skipped so no lookups or store calls happen for nothing.
        if (appWidgetIds.isNotEmpty()) {
            updateWidgets(context, appWidgetIds)
        }
    }

    /**
     * Moves the widget's selection by offset (-1, 0 or 1), saves it, shows the loaded state and
     * then starts the worker for the new stop's primary code.
     */
    private fun moveSelectedStop(context: Context, widgetId: Int, offset: Int) {
        val stops = favouritesStore.getFavouriteTransitStops()
        // With no favourites there is nothing to select, so every widget of this provider is
        // redrawn and shows the no-favourites message.
        if (stops.isEmpty()) {
            val widgetIds = WidgetIntents.widgetIds(context, FavouritesWidgetProvider::class.java.name)
            widgetIds?.let { updateWidgets(context, it) }
            return
        }
        val lastIndex = stops.size - 1
        val preferences = TicketlessPrefs.getPreferences(context)
        val current = preferences.getInt("$PREF_KEY_SELECTED_STOP:$widgetId", 0)
        // The result is clamped to the list bounds rather than wrapping. With 3 stops, current 2
        // plus 1 stays at 2, and a saved 5 with offset 0 becomes 2.
        val newStopIndex = (current + offset).coerceIn(0, lastIndex)
        preferences.edit {
            putInt("$PREF_KEY_SELECTED_STOP:$widgetId", newStopIndex)
        }
        updateWidgetsWithState(context, intArrayOf(widgetId), WidgetStateLoaded)
        // Schedules the background load of arrivals for the newly selected stop
        getWidgetState().startWorker(widgetId, stops[newStopIndex].stop.primaryCode)
    }

    /**
     * Redraws the given widgets with the given state at their saved stop, without changing the
     * selection or starting any work.
     */
    private fun updateWidgetsWithState(context: Context, appWidgetIds: IntArray, value: ArrivalsState) {
        val stops = favouritesStore.getFavouriteTransitStops()
        if (stops.isEmpty()) {
            updateWidgets(context, appWidgetIds)
            return
        }
        appWidgetIds.forEach { widgetId ->
            Logger2.debug { "---> WIDGET updating widget $widgetId to ${value::class.java.simpleName} state" }
            val current = TicketlessPrefs.getPreferences(context)
                .getInt("$PREF_KEY_SELECTED_STOP:$widgetId", 0)
            // A saved index past the end of the list (for example, after favourites were removed)
            // resets to the first stop and clears that widget's stored data. moveSelectedStop
            // clamps to the last stop instead.
            val validSelectedStop = if (current >= stops.size) {
                ArrivalsActions.clear(widgetId, context)
                WidgetStateCleaner.clear(userStore(), widgetId)
                0
            } else {
                current
            }
            // The last two arguments mark the first and last stop. With a single favourite both
            // are true.
            renderer.render(context, widgetId, value, stops[validSelectedStop],
                buildStopData(routePlanner, stops[validSelectedStop], context),
                validSelectedStop == 0, validSelectedStop == stops.size - 1)
        }
    }

    /**
     * Picks one of four views for each widget, in this order: widget disabled, signed out, no
     * favourites, or the selected stop.
     */
    private fun updateWidgets(context: Context, appWidgetIds: IntArray) {
        // The disabled view clears all per-widget data and makes both tap areas open the app
        // through WidgetIntents.openIntent.
        if (!featureFlags.client.isWidgetEnabled) {
            appWidgetIds.forEach { id ->
                ArrivalsActions.clear(id, context)
                WidgetStateCleaner.clear(userStore(), id)
                getWidgetState().clearWidget(id)
                val updateViews = RemoteViews(context.packageName, R.layout.widget)
                ArrivalsViews.prepareViews(updateViews, context)
                updateViews.setViewVisibility(R.id.loadingIndicator, View.GONE)
                updateViews.setViewVisibility(R.id.arrivalsContainer, View.GONE)
                updateViews.setViewVisibility(R.id.messageView, View.VISIBLE)
                // Zero resource ids remove any icon left on the message view by the signed-out or
                // no-favourites views.
                updateViews.setTextViewCompoundDrawables(R.id.messageView, 0, 0, 0, 0)
                updateViews.setTextViewText(R.id.messageView, context.resources.getText(R.string.widget_disabled))
                updateViews.setOnClickPendingIntent(R.id.headerContainer, WidgetIntents.openIntent(id, context))
                updateViews.setOnClickPendingIntent(R.id.arrivalIconParentLayout, WidgetIntents.openIntent(id, context))
                ArrivalsViews.finishViews(updateViews, context)
                AppWidgetManager.getInstance(context)?.updateAppWidget(id, updateViews)
            }
            return
        }
        // Signed out shows a retry icon, and both tap areas send the retry intent instead of
        // opening the app.
        if (!accountProvider.isSignedIn) {
            appWidgetIds.forEach { id ->
                ArrivalsActions.clear(id, context)
                WidgetStateCleaner.clear(userStore(), id)
                getWidgetState().clearWidget(id)
                val updateViews = RemoteViews(context.packageName, R.layout.widget)
                ArrivalsViews.prepareViews(updateViews, context)
                updateViews.setViewVisibility(R.id.loadingIndicator, View.GONE)
                updateViews.setViewVisibility(R.id.arrivalsContainer, View.GONE)
                updateViews.setViewVisibility(R.id.messageView, View.VISIBLE)
                updateViews.setTextViewCompoundDrawables(R.id.messageView, 0, R.drawable.ic_retry, 0, 0)
                updateViews.setTextViewText(R.id.messageView, context.resources.getText(R.string.widget_signed_out))
                updateViews.setOnClickPendingIntent(R.id.headerContainer, WidgetIntents.retryIntent(id, context))
                updateViews.setOnClickPendingIntent(R.id.arrivalIconParentLayout, WidgetIntents.retryIntent(id, context))
                ArrivalsViews.finishViews(updateViews, context)
                AppWidgetManager.getInstance(context)?.updateAppWidget(id, updateViews)
            }
            return
        }
        val stops = favouritesStore.getFavouriteTransitStops()
        appWidgetIds.forEach { widgetId ->
            getWidgetState().clearWidget(widgetId)

            val emptyFavouritesList = stops.isEmpty()
            if (emptyFavouritesList) {
                ArrivalsActions.clear(widgetId, context)
                WidgetStateCleaner.clear(userStore(), widgetId)

                val updateViews = RemoteViews(context.packageName, R.layout.widget)
                ArrivalsViews.prepareViews(updateViews, context)
                updateViews.setViewVisibility(R.id.loadingIndicator, View.GONE)
                updateViews.setViewVisibility(R.id.arrivalsContainer, View.GONE)
                updateViews.setViewVisibility(R.id.messageView, View.VISIBLE)
                updateViews.setTextViewCompoundDrawables(R.id.messageView, 0, R.drawable.ic_add, 0, 0)
                updateViews.setTextViewText(R.id.messageView, context.resources.getText(R.string.widget_no_favourites))
                val intent = Intent(context, MainActivity::class.java)
                intent.action = "travel.ticketless.app.widgets.favourites.TRAVEL_TAB"
                // The widget id is the request code, so each widget gets its own pending intent
                // for opening the travel tab.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    widgetId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                updateViews.setOnClickPendingIntent(R.id.headerContainer, pendingIntent)
                val intent2 = Intent(context, MainActivity::class.java)
                intent2.action = "travel.ticketless.app.widgets.favourites.TRAVEL_TAB"
                val pendingIntent2 = PendingIntent.getActivity(
                    context,
                    widgetId,
                    intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                updateViews.setOnClickPendingIntent(R.id.arrivalIconParentLayout, pendingIntent2)
                ArrivalsViews.finishViews(updateViews, context)
                AppWidgetManager.getInstance(context)?.updateAppWidget(widgetId, updateViews)
            } else {
                val selectedIndex = TicketlessPrefs.getPreferences(context)
                    .getInt("$PREF_KEY_SELECTED_STOP:$widgetId", 0)
                val validSelectedStop = if (selectedIndex >= stops.size) {
                    ArrivalsActions.clear(widgetId, context)
                    WidgetStateCleaner.clear(userStore(), widgetId)
                    0
                } else {
                    selectedIndex
                }
                // A widget whose flag is set in the store renders as loaded; otherwise, including
                // after the clear above, it renders as loading.
                val state = if (getWidgetState().widgetFlags.getOrDefault(widgetId, false)) {
                    WidgetStateLoaded
                } else WidgetStateLoading
                renderer.render(context, widgetId, state, stops[validSelectedStop],
                    buildStopData(routePlanner, stops[validSelectedStop], context),
                    validSelectedStop == 0, validSelectedStop == stops.size - 1)
            }
        }
    }

    /**
     * Builds the stop's icon: the remote icon key is passed only when the icon manager can already
     * give a drawable for it, and the local resource id from TransitStopIcons is always passed.
     */
    private fun buildStopData(planner: RoutePlanner, stop: FavouriteItemModel.TransitStop, context: Context): TravelTokenListProgressContent {
        val iconResId = TransitStopIcons.getIconResId(stop.stop)
        val iconId = stop.stop.icon?.iconKey
        // drawableFor returns a function of the context; calling it checks whether a drawable
        // exists for the key.
        val iconUrl = if (iconId != null && iconLoader.drawableFor(iconId)(context) != null) {
            checkNotNull(stop.stop.icon?.iconKey)
        } else null
        val icon = planner.createDrawable(
            IconRequest(IconStyle.DEFAULT, iconUrl, null, iconResId),
            context
        )
        return icon
    }

    /**
     * Returns the USER store; every WidgetStateCleaner.clear call in this class uses it.
     */
    private fun userStore() = storeManager.getStore(co.zenbevo.android.lib.persistence.store.StoreManager.StoreType.USER)

    companion object {
        // Kept private because it is used only to build the per-widget preference keys.
        private const val PREF_KEY_SELECTED_STOP = "selected_stop_id"
        // These action strings are public so code elsewhere can build broadcasts for this
        // provider; onReceive matches them by substring.
        const val ACTION_UPDATE = "travel.ticketless.app.widgets.favourites.UPDATE"
        const val ACTION_NEXT_STOP = "travel.ticketless.app.widgets.favourites.NEXT_STOP"
        const val ACTION_PREV_STOP = "travel.ticketless.app.widgets.favourites.PREV_STOP"
        const val ACTION_REFRESH = "travel.ticketless.app.widgets.favourites.REFRESH"
        const val ACTION_ERROR = "travel.ticketless.app.widgets.favourites.ERROR"
        const val ACTION_NOTHING_EXPECTED = "travel.ticketless.app.widgets.favourites.NOTHING_EXPECTED"
        const val ACTION_ARRIVALS = "travel.ticketless.app.widgets.favourites.ARRIVALS"
        const val ACTION_CLEAR_ARRIVALS = "travel.ticketless.app.widgets.favourites.CLEAR_ARRIVALS"

        // Kept in the companion, so one renderer is shared by every provider instance in the
        // process.
        private val renderer = ArrivalsRenderer()
    }

    /**
     * Every widget store access goes through this accessor rather than the property, which is
     * renamed on the JVM.
     */
    private fun getWidgetState(): WidgetState = widgetState

    /**
     * Points this component at the Koin instance held by ResourceAttributes, so every inject above
     * resolves from it.
     */
    override fun getKoin(): Koin = ResourceAttributes.getKoin()
}
