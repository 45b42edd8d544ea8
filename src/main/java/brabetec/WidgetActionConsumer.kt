/*
 * Turns the end of a favourites widget worker run into a broadcast to FavouritesWidgetProvider,
 * carrying the widget id. The kind given to the constructor fixes the branch, and accept checks
 * that the emitted value has the type that branch expects. Every kind other than 0 wipes the
 * widget's saved state in the user store before it broadcasts. Kind 2 takes a Throwable,
 * broadcasts an error action and passes the throwable to crash reporting, while every other kind
 * takes a Result. It implements RxJava's Consumer, so it can be handed to a subscribe call as the
 * success or error handler.
 */
package brabetec

import androidx.work.ListenableWorker.Result
import support.WidgetStateCleaner
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.logging.log
import android.content.Intent
import io.reactivex.rxjava3.functions.Consumer
import java.io.Serializable
import travel.ticketless.app.widget.favourites.FavouritesWidgetProvider
import travel.ticketless.app.widget.favourites.worker.FavouritesBrabeTec

// kind selects the widget refresh outcome this consumer reports to the provider
class WidgetActionConsumer(
    val worker: FavouritesBrabeTec,
    val widgetId: Int,
    val kind: Int,
) : Consumer<Any> {

    override fun accept(value: Any) {
        // The branch depends only on the fixed kind, not on the value, so the caller must pair
        // each kind with a stream that emits the matching type.
        when (kind) {
            0 -> {
                // The cast is only a type check. A value that is not a Result throws
                // ClassCastException before anything is logged or sent.
                value as Result
                worker.log(LogLevel.DEBUG) { "---> WIDGET worker received invalid data" }
                // Kind 0 leaves the stored state alone and only asks the provider for an UPDATE of
                // this widget.
                worker.applicationContext.sendBroadcast(
                    Intent(
                        worker.applicationContext,
                        FavouritesWidgetProvider::class.java,
                    ).apply {
                        action = "travel.ticketless.app.widgets.favourites.UPDATE"
                        // Casting to Serializable picks the Serializable overload of putExtra,
                        // which receives the boxed Int.
                        putExtra("widget_id", widgetId as Serializable)
                    },
                )
            }

            1 -> {
                value as Result
                worker.log(LogLevel.DEBUG) { "---> WIDGET worker clear stored arrivals" }
                // The state is cleared before the broadcast, so it is already gone for this widget
                // by the time the intent is sent.
                WidgetStateCleaner.clear(worker.getUserStore(), widgetId)
                worker.applicationContext.sendBroadcast(
                    Intent(
                        worker.applicationContext,
                        FavouritesWidgetProvider::class.java,
                    ).apply {
                        action = "travel.ticketless.app.widgets.favourites.CLEAR_ARRIVALS"
                        putExtra("widget_id", widgetId as Serializable)
                    },
                )
            }

            2 -> {
                // Only this branch expects a Throwable, and any other value type throws
                // ClassCastException here.
                val throwable = value as Throwable
                worker.log(LogLevel.DEBUG) { "---> WIDGET worker error" }
                WidgetStateCleaner.clear(worker.getUserStore(), widgetId)
                worker.applicationContext.sendBroadcast(
                    Intent(
                        worker.applicationContext,
                        FavouritesWidgetProvider::class.java,
                    ).apply {
                        action = "travel.ticketless.app.widgets.favourites.ERROR"
                        putExtra("widget_id", widgetId as Serializable)
                    },
                )
                // Reporting comes after the broadcast, so the widget has already been told of the
                // error whatever reporting does.
                CrashReporting.reportError(worker.applicationContext, throwable, rethrowInDebug = false)
            }

            else -> {
                // Every kind other than 0, 1 and 2, negatives included, clears the state and sends
                // CLEAR_ARRIVALS just as kind 1 does, differing only in the log text.
                value as Result
                worker.log(LogLevel.DEBUG) { "---> WIDGET worker clear fetched arrivals" }
                WidgetStateCleaner.clear(worker.getUserStore(), widgetId)
                worker.applicationContext.sendBroadcast(
                    Intent(
                        worker.applicationContext,
                        FavouritesWidgetProvider::class.java,
                    ).apply {
                        action = "travel.ticketless.app.widgets.favourites.CLEAR_ARRIVALS"
                        putExtra("widget_id", widgetId as Serializable)
                    },
                )
            }
        }
    }
}
