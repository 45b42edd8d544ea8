/*
 * Exercises the StopAlertManager singleton and the geofence transition IntentService. Before each
 * test, the singleton is reset by reflection and given a GoogleApiClient subclass that reports
 * itself connected and completes every call with success. The map activity is also registered with
 * the package manager so the notice's back stack can name it. Each test sets an alert, then starts
 * the service with intent extras in the form a geofence event is delivered in. It runs the
 * service's worker looper and then the main looper, and reads the notices by id from the shadow
 * NotificationManager.
 */
package travel.ticketless.app.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.lanraren.buschecker.MyApplication
import com.lanraren.buschecker.datamodel.v2.TransitStop
import com.lanraren.buschecker.managers.StopAlertManager
import com.lanraren.buschecker.ui.activity.TransitMapActivity
import com.lanraren.mapping.ReceiveTransitionsIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.concurrent.TimeUnit

/** The older app's stop alerts: coming near a stop with an alert posts a notice naming it and spends the alert. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OldAppStopAlertTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val notes = shadowOf(context.getSystemService(NotificationManager::class.java))
    /**
     * A getter, not a stored value, because the Before hook replaces the instance. Each read calls
     * getInstance again and gets the new manager.
     */
    private val alerts get() = StopAlertManager.getInstance()

    @Before
    fun newAlertsAndTheMapScreen() {
        // Clearing the static instance makes getInstance build a fresh manager, so alerts set in
        // one test don't reach the next.
        ReflectionHelpers.setStaticField(StopAlertManager::class.java, "instance", null)
        // The client has to be given before setAlert, which adds its fence through this client.
        alerts.setGoogleApiClient(PlayServices())
        // The notice's back stack names the map screen, which only the old app's own manifest declares.
        shadowOf(context.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            // The activity is added under the app's own package name, so a ComponentName built
            // from this context resolves to it.
            packageName = context.packageName
            name = TransitMapActivity::class.java.name
        })
    }

    /**
     * Play services, connected as the map screen hands it over, adding and removing every fence asked for
     * (the real one is not on this machine: without it the manager drops the alert as not set).
     */
    private class PlayServices : GoogleApiClient() {
        /**
         * Always reporting a connection lets the manager issue its fence calls at once.
         */
        override fun isConnected() = true
        override fun getLooper(): Looper = Looper.getMainLooper()
        @Suppress("UNCHECKED_CAST")
        override fun <A : Api.AnyClient, T : BaseImplementation.ApiMethodImpl<out Result, A>> execute(call: T): T =
            call.apply { (this as BaseImplementation.ResultHolder<Status>).setResult(Status.RESULT_SUCCESS) }
        // nothing else is asked of it
        override fun connect() = TODO(); override fun disconnect() = TODO(); override fun reconnect() = TODO()
        override fun blockingConnect() = TODO(); override fun blockingConnect(timeout: Long, unit: TimeUnit) = TODO()
        override fun isConnecting() = TODO(); override fun clearDefaultAccountAndReconnect() = TODO()
        override fun getConnectionResult(api: Api<*>) = TODO(); override fun hasConnectedApi(api: Api<*>) = TODO()
        override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) = TODO()
        override fun stopAutoManage(activity: FragmentActivity) = TODO()
        override fun registerConnectionCallbacks(callbacks: ConnectionCallbacks) = TODO()
        override fun unregisterConnectionCallbacks(callbacks: ConnectionCallbacks) = TODO()
        override fun isConnectionCallbacksRegistered(callbacks: ConnectionCallbacks) = TODO()
        override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) = TODO()
        override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) = TODO()
        override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = TODO()
    }

    /** Delivers the entering of the stop's fence as Play services does: the extras GeofencingEvent.fromIntent reads. */
    private fun deliverEntering(stopCode: String) {
        // The request id carries the stop code; the service uses it to find the alert and the
        // stop's name for the notice.
        val fence = Geofence.Builder().setRequestId(stopCode).setCircularRegion(53.797, -1.548, 200f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        // The fence is written to a parcel and marshalled to bytes. The parcel is recycled only
        // after marshall has copied the bytes out.
        val parcel = Parcel.obtain()
        (fence as Parcelable).writeToParcel(parcel, 0)
        // The extra is a list of marshalled fences, one byte array each; here there is only one.
        val fences = arrayListOf(parcel.marshall()).also { parcel.recycle() }
        deliver(Intent(context, ReceiveTransitionsIntentService::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", fences))
    }

    private fun deliver(intent: Intent) {
        // create() and then startCommand queue the intent onto the IntentService's worker.
        val service = Robolectric.buildService(ReceiveTransitionsIntentService::class.java, intent).create().startCommand(0, 1).get()
        // Idling this looper runs the worker's handling of the intent. Idling the main looper
        // afterwards runs anything the worker posted back.
        shadowOf(ReflectionHelpers.getField<Looper>(service, "mServiceLooper")).idle() // its worker thread
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Id 1 holds the near-stop notice. The safe calls give null when no such notice was posted.
     */
    private fun noticeText(): String? = notes.getNotification(1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun comingNearAStopWithAnAlertPostsItsNoticeAndTheAlertIsDone() {
        alerts.setAlert(context, TransitStop("450010", "Park Row", LatLng(53.797, -1.548), "Leeds"))
        assertTrue(alerts.hasAlert("450010"))

        deliverEntering("450010")

        assertEquals("You are near Park Row", noticeText())
        // The shadow PendingIntent gives back the Intent the notice opens when tapped.
        val open = shadowOf(notes.getNotification(1).contentIntent).savedIntent
        assertEquals(ComponentName(context, TransitMapActivity::class.java), open.component)
        // The opened screen is passed the codes of the triggered alerts as a string array.
        assertEquals(listOf("450010"), open.getStringArrayExtra("Extra_StopAlertIDs")!!.toList())
        assertFalse(alerts.hasAlert("450010")) // triggered: no longer waiting, kept only for its notice
        // The stop's name can still be looked up after the alert has fired.
        assertEquals("Park Row", alerts.getStopName("450010"))
    }

    @Test
    fun whenTheSystemDropsEveryFenceTheAlertsGoAndTheUserIsTold() {
        alerts.setAlert(context, TransitStop("450010", "Park Row", LatLng(53.797, -1.548), "Leeds"))
        assertTrue(alerts.hasAlert("450010"))

        // as Play services reports it when location access is turned off and it has dropped every fence
        deliver(Intent(context, ReceiveTransitionsIntentService::class.java)
            .putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE))

        // An intent with only an error code and no fences removes every alert the manager holds.
        assertFalse(alerts.hasAlert("450010"))
        // The removal notice is posted under id 0, separate from the near-stop notice.
        assertEquals("Stop alerts removed", notes.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // No near-stop notice is posted for an error event.
        assertEquals(null, notes.getNotification(1))
    }
}
