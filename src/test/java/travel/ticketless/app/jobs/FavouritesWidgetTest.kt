package travel.ticketless.app.jobs

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import travel.ticketless.app.R
import travel.ticketless.app.widget.favourites.FavouritesWidgetProvider
import travel.ticketless.app.widget.favourites.FavouritesWidgetRemoteViewsService
import widgetintents.EXTRA_WIDGET_ID

/**
 * The favourite stops widget, which a launcher offers through its provider info: placed on the home screen by a signed-in rider with a saved stop, it shows the stop, its
 * arrivals worker loads the stop's departures from the stand-in, and the widget's list lists them.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class FavouritesWidgetTest : StandInServerTest() {
    @Test
    fun aPlacedWidgetListsTheSavedStopsDepartures() {
        val device = savedMarketSquare()
        val context = RuntimeEnvironment.getApplication()
        val receiver = context.packageManager.getReceiverInfo(ComponentName(context, FavouritesWidgetProvider::class.java), PackageManager.GET_META_DATA)
        assertTrue(receiver.metaData?.containsKey("android.appwidget.provider") == true)
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(FavouritesWidgetProvider::class.java, R.layout.widget)
        device.waitUntil(what = "the stop on the widget") { "Market Square" in texts(widgets.getViewFor(id)) }
        val widget = widgets.getViewFor(id)
        assertTrue(texts(widget).toString(), "Market Square" in texts(widget))

        val rows = Robolectric.setupService(FavouritesWidgetRemoteViewsService::class.java)
            .onGetViewFactory(Intent().putExtra(EXTRA_WIDGET_ID, id as java.io.Serializable))
        rows.onCreate()
        // the widget's arrivals worker stores the stop's departures after the widget is placed
        fun listed() = (0 until rows.count).flatMap { texts(rows.getViewAt(it).apply(context, FrameLayout(context))) }
        device.waitUntil(what = "the widget's departures") { rows.onDataSetChanged(); listed().containsAll(listOf("Railway Station", "Park Lane")) }
        val listed = listed()
        assertTrue(listed.toString(), listed.containsAll(listOf("Railway Station", "Park Lane")))
    }

    /** A widget placed before sign-in leaves its "Sign in" message once the rider signs in, with no system update. */
    @Test
    fun aWidgetPlacedBeforeSignInFollowsTheSignIn() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(FavouritesWidgetProvider::class.java, R.layout.widget)
        val signedOut = context.getString(R.string.widget_signed_out)
        assertTrue(texts(widgets.getViewFor(id)).toString(), signedOut in texts(widgets.getViewFor(id)))
        savedMarketSquare().waitUntil(what = "the widget signed in") { signedOut !in texts(widgets.getViewFor(id)) }
        assertFalse(texts(widgets.getViewFor(id)).toString(), signedOut in texts(widgets.getViewFor(id)))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
