/*
 * Receives Firebase Cloud Messaging events and routes them through the notification manager, which
 * is resolved lazily from Koin and cast to ZenbeVoNotificationsManager. A message without a
 * "payload" data entry but with a notification part is shown on the default channel and opens
 * MainActivity when tapped. A payload is Base64-decoded to UTF-8 and passed to every registered
 * handler. New tokens are logged at DEBUG level and stored on the manager.
 */
package co.zenbevo.android.lib.notifications.impl

import android.content.Intent
import android.util.Base64
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.notifications.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import kotlin.random.Random
import app.logging.LogMessage
import app.logging.Logger2
import app.notifications.NotificationChannels
import org.koin.core.component.KoinComponent
import travel.ticketless.app.activities.main.MainActivity

public class ZenbeVoMessagingService : FirebaseMessagingService(), KoinComponent {

    companion object

    /**
     * The Koin lookup is deferred until first use instead of running while the service is
     * constructed.
     */
    private val lazyManager: NotificationChannels by lazy {
        getKoin().get<NotificationChannels>()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val payload = message.data["payload"]
        if (payload == null) {
            // A message with neither a payload nor a notification part is ignored.
            message.notification?.let {
                // The cast relies on NotificationChannels being bound to
                // ZenbeVoNotificationsManager. Any other binding throws ClassCastException.
                val manager = getNotificationsManager() as ZenbeVoNotificationsManager
                val channel = manager.getDefaultChannelName()
                val uTRepository = manager.repository

                val onClick: Intent = Intent(uTRepository.context, MainActivity::class.java)
                onClick.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val builder = manager.buildNotification(
                    channel,
                    onClick,
                    310
                ) {
                    setContentTitle(it.title)

                    // A missing body becomes an empty string, so the content text and the expanded
                    // text always match.
                    val text = it.body ?: ""
                    setContentText(text)
                    setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    setAutoCancel(true)
                    setSmallIcon(R.drawable.ut_ic_check_black_24dp)
                    setColor(ResourcesCompat.getColor(resources, R.color.georgeWashington, null))
                    this
                }
                // Reusing an id replaces an existing notification, so a random id usually keeps
                // successive messages as separate entries.
                val id = Random.nextInt()
                manager.showNotification(id, builder)
            }
        } else {
            val decoded = kotlin.runCatching {
                String(Base64.decode(payload, Base64.DEFAULT), Charsets.UTF_8)
            }
            decoded
                .onFailure {
                    // Base64.decode throws IllegalArgumentException on malformed input. That case
                    // is swallowed, so getOrNull yields null and the message is dropped. Any other
                    // exception is rethrown.
                    when (it) {
                        is java.lang.IllegalArgumentException -> Unit
                        else -> throw it
                    }
                }
                .getOrNull()
                ?.let { payloadString ->
                    val zenbeVoManager =
                        getNotificationsManager() as ZenbeVoNotificationsManager
                    // Every handler receives the same decoded string, in the order the list holds
                    // them.
                    for (handler in zenbeVoManager.koin.value.handlers) {
                        handler.handleRemoteNotification(payloadString)
                    }
                }
        }
    }

    override fun onNewToken(token: String) {
        val level = LogLevel.DEBUG
        if (Logger2.isLoggable(level)) {
            // Frame used as the origin of the log record
            val elements = Thread.currentThread().stackTrace
            // Uses frame 4 as the caller. A stack of four or fewer frames falls back to the last
            // one, so a size of 3 gives elements[2]. An empty stack gives null, and the log then
            // records "n/a" and -1.
            val element = when {
                elements.isEmpty() -> null
                elements.size <= 4 -> elements[elements.size - 1]
                else -> elements[4]
            }
            val text = "=== Generated new Firebase token -> $token".toString()
            Logger2.log(
                LogMessage(
                    text,
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    ZenbeVoMessagingService::class.java,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1
                )
            )
        }
        // The token is stored on the manager whatever the log level.
        val zenbeVoManager = getNotificationsManager() as ZenbeVoNotificationsManager
        zenbeVoManager.fcmToken = token
    }

    fun getNotificationsManager(): NotificationChannels {
        return lazyManager
    }
}
